/*
 * Shows the cover images of one picture collection in one language, and lets the user switch
 * language or open a category. onCreate reads the collection index from the intent and picks the
 * language. When the intent carries BackToCat, the language comes from the intent. Otherwise it
 * comes from SharedPreferences, where a per-collection launch counter chooses the device language
 * on the first launch and the last saved choice after that. initControls then builds the cover
 * list and the language spinner. A spinner pick goes through changeLanguageCategory, which
 * rebuilds the covers and saves the choice; tapping a cover opens ActList.
 */
package com.veltefen.goodnightpics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltefen.entity.ImageCollection;
import com.veltefen.entity.LanguageImageGallery;
import com.veltefen.utility.Helper;
import com.veltefen.utility.MyConstants;
import com.veltefen.utility.PicCollectionHelper;
import com.veltefen.utility.SoundController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActCategory extends ActBase {
	private Activity mContext;
	private Spinner mySpinnerLanguage;
	private LanguageImageGallery curImageGallery;
	/**
	 * Stays true until the first selection event that the user did not trigger, which is the one
	 * time the spinner is forced to the saved language.
	 */
	private Boolean isFirstLoadScreen_language = true;
	
	private Boolean isShowNative = false;
	private TextView txtLanguage;
	/**
	 * Index into the list from PicCollectionHelper.getImageData; it is passed on unchanged to
	 * ActList.
	 */
	private int selectedCollectionIndex = 0;
	/**
	 * Indexes both mLangList and mAllLangImageList of the current collection, so it must be in
	 * range for both.
	 */
	private int selectedLanguageIndex = 0;
	private int nativeAdCount = 0;
	private Map<String, Integer> resIdMap;
	private ImageCollection curImageCollection;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mContext = this;
        AppOpenManager.isAppOpen = false;
        // A missing extra gives 0, which is the first collection.
        selectedCollectionIndex = this.getIntent().getIntExtra("SELECTED_COLLECTION", 0);
        curImageCollection = PicCollectionHelper.getImageData(mContext).get(selectedCollectionIndex);

        boolean bBackToCat = this.getIntent().getBooleanExtra("BackToCat", false);
        
        // Coming back from a later screen, the caller supplies the language and the launch counter
        // is left untouched.
        if (bBackToCat) {
        	selectedLanguageIndex = this.getIntent().getIntExtra("SELECTED_LANGUAGE", 0);
        } else {
        	SharedPreferences pre = mContext.getSharedPreferences("APP_PREF", MODE_PRIVATE);
            // The key is the upper-cased collection id plus LAUNCH_COUNT, so each collection
            // counts separately. For example, a second opening reads 1, stores 2 and takes the
            // else branch, which reads LAST_SELECTED_LANGUAGE_<ID> and falls back to 0.
            int nLaunchCount = pre.getInt(curImageCollection.mImgCollectionId.toUpperCase() + MyConstants.LAUNCH_COUNT, 0);
            nLaunchCount++;
            pre.edit().putInt(curImageCollection.mImgCollectionId.toUpperCase() + MyConstants.LAUNCH_COUNT, nLaunchCount).commit();
            // Only the first launch uses the device language, and it stores it so later launches
            // start from the same saved key.
            if (nLaunchCount == 1) {
            	selectedLanguageIndex = Helper.getDeviceLanguageIndex(curImageCollection.mLangList);
            	pre.edit().putInt("LAST_SELECTED_LANGUAGE_" + curImageCollection.mImgCollectionId.toUpperCase(), selectedLanguageIndex).commit();
            } else {
            	selectedLanguageIndex = pre.getInt("LAST_SELECTED_LANGUAGE_" + curImageCollection.mImgCollectionId.toUpperCase(), 0);
            }
        	
        }
        
        initAds();
       
        initControls();
    }

    /**
     * Size parameters are set first, before every resizeControls call made here, including the one
     * inside initCategoryList.
     */
    public void initControls() {
    	Helper.initSizeParam(mContext);
    	List<View> lstControl = new ArrayList<View>();

        // The gallery must be chosen before the covers are built, because they come from its
        // mCategoryCoverList.
        curImageGallery = curImageCollection.mAllLangImageList.get(selectedLanguageIndex);

        initCategoryList(curImageGallery.mCategoryCoverList);

        
    	
    	mySpinnerLanguage = (Spinner)findViewById(R.id.spinnerLanguage);
    	lstControl.add(mySpinnerLanguage);
    	
    	Helper.initSpinnerLanguage(curImageCollection.mLangList, mySpinnerLanguage, this);
    	LanguageSpinnerInteractionListener lang_listener = new LanguageSpinnerInteractionListener();
    	// The touch listener marks the next selection event as the user's; the item listener acts
    	// on that mark.
    	mySpinnerLanguage.setOnTouchListener(lang_listener);

    	mySpinnerLanguage.setOnItemSelectedListener(lang_listener);
    	
    	txtLanguage = (TextView) findViewById(R.id.txtLanguage);
        
        txtLanguage.setText(Helper.getFullLanguageName(curImageCollection.mLangList[selectedLanguageIndex]));
        // With one language or none, both the spinner and the language label are hidden.
        if (curImageCollection.mLangCount <=1) {
        	mySpinnerLanguage.setVisibility(View.GONE);
        	txtLanguage.setVisibility(View.GONE);
        }	

        
    	Helper.resizeControls(lstControl,mContext);

    }

    /**
     * Each name in lstCat becomes an ImageView loaded from assets, for example "sleep" becomes
     * cover_image/sleep.jpg. Its click opens ActList for that category index.
     */
    private void initCategoryList(String[] lstCat) {
        
        List<View> lstControl = new ArrayList<View>();
        String str_loadCoverImagePath = "";
        ImageView cover;
        
        LinearLayout layout;


        layout = (LinearLayout) findViewById(R.id.lstCat);
        // Needed because a language change calls this again, and without it the new covers would
        // be appended to the old ones.
        layout.removeAllViews();

        nativeAdCount = 0;
        resIdMap = new HashMap<String, Integer>();
        
        for(int i=0;i<lstCat.length-1;i++){
			cover = new ImageView(this);
	        int width = (int) getResources().getDimension(R.dimen.category_cover_image_width);
	        int height = (int) getResources().getDimension(R.dimen.category_cover_image_height);
	        LinearLayout.LayoutParams grid_param = new LinearLayout.LayoutParams(width, height);
	        
	        cover.setLayoutParams(grid_param);
			str_loadCoverImagePath = "cover_image" + File.separator + lstCat[i] +".jpg";
			
			// The stream is closed by try-with-resources. If opening fails, the error is logged
			// and the view is still added and clickable, but shows no image.
			try (InputStream in = getAssets().open(str_loadCoverImagePath)) {
				cover.setImageDrawable(Drawable.createFromStream(in, null));
				
			} catch (IOException e) {
				Log.e("I/O ERROR", "Failed when set cover :" + str_loadCoverImagePath);
			}
			
			//set action for image view
			final int selectedCategory = i;
			
			cover.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActList.class);
					intent.putExtra("SELECTED_COLLECTION", selectedCollectionIndex);
					intent.putExtra("SELECTED_LANGUAGE", selectedLanguageIndex);
					intent.putExtra("SELECTED_CATEGORY", selectedCategory);
		        	startActivity(intent);
		        	// The category screen is finished, so ActList gets all three indices and this
		        	// screen leaves the back stack.
		        	finish();
				}
			});
			
			layout.addView(cover);
			lstControl.add(cover);
		}
        
        Helper.resizeControls(lstControl, mContext);
    }


    
    @Override
    public void onResume() {
        super.onResume();
        // The looped background sound plays only while this screen is in the foreground; onPause
        // stops it.
        SoundController.playLoopedSound(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        SoundController.endLoopSound();

    }

    @Override
    public void onPostResume() {
        super.onPostResume();

    }

    /**
     * Any key, not only back, returns to ActHome with BackToHome set, which makes ActHome skip its
     * first-launch setup.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent(mContext, ActHome.class);
        intent.putExtra("BackToHome", true);
    	startActivity(intent);
    	finish();
    	return true;
    	
    }

    
    /**
     * Separates the user's picks from selections made in code, using the userSelect flag set in
     * onTouch.
     */
    private class LanguageSpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			userSelect = true;
			// Returning false lets the spinner still handle the touch and open its dropdown.
			return false;
		}

		boolean userSelect = false;

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	        if (userSelect) {
	        	// Hides the spinner's shown item (child 0), since txtLanguage shows the name
	        	// instead. Any exception, such as a missing child, is ignored.
	        	try{((TextView) parent.getChildAt(0)).setVisibility(View.GONE);} catch(Exception e) {}
	        	
	        	selectedLanguageIndex = position;
	        	changeLanguageCategory();
	        	// userSelect is cleared after this, so the selection events that follow take the
	        	// else branch.
	        	mySpinnerLanguage.setSelection(selectedLanguageIndex);
	            userSelect = false;
	        }else{
	        	try{((TextView) parent.getChildAt(0)).setVisibility(View.GONE);} catch(Exception e) {}
	        	
	        	// The first selection event not made by the user, such as the one from adapter
	        	// setup, is followed once by a jump to the saved language.
	        	if(isFirstLoadScreen_language){
	        		isFirstLoadScreen_language = false;
	        		mySpinnerLanguage.setSelection(selectedLanguageIndex);
	        	}
	        }
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {
	    }

	}
    
    
    
    /**
     * The order is gallery, label, covers, then saving under the same key onCreate reads, so the
     * next launch without BackToCat restores this language.
     */
    private void changeLanguageCategory() {
		curImageGallery = curImageCollection.mAllLangImageList.get(selectedLanguageIndex);
		
    	txtLanguage.setText(Helper.getFullLanguageName(curImageCollection.mLangList[selectedLanguageIndex]));

    	initCategoryList(curImageGallery.mCategoryCoverList);
    	
    	SharedPreferences pre = mContext.getSharedPreferences("APP_PREF", MODE_PRIVATE);
        pre.edit().putInt("LAST_SELECTED_LANGUAGE_" + curImageCollection.mImgCollectionId.toUpperCase(), selectedLanguageIndex).commit();

	}

	public void processOnExit() {

	}


}
