/*
 * Shows one image collection as a three-column grid of pictures for one language gallery and one
 * category, and lets the user switch language or category, jump to the last category, or open a
 * picture. onCreate picks the collection from an intent extra. It takes the language and category
 * from the extras when returning to the list; otherwise it takes the language from shared
 * preferences keyed by the collection id, using the device language on the first launch. Every
 * language or category change builds a new adapter, and the inner adapter reads the shared
 * curImageGallery field when it is constructed. Spinner listeners use a flag set in onTouch to
 * tell user choices from programmatic selections. Tapping a picture and pressing back both start
 * another screen and then finish this one.
 */
package com.veltefen.goodnightpics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltefen.entity.ImageCollection;
import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.LanguageImageGallery;
import com.veltefen.utility.Helper;
import com.veltefen.utility.MyConstants;
import com.veltefen.utility.PicCollectionHelper;
import com.veltefen.utility.SoundController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActList extends ActBase {
    /**
     * The activity itself, used as the context for preferences, helpers, intents and the first
     * adapter.
     */
    private Activity mContext;

    private ImageCollection curImageCollection;
    /**
     * Gallery of the selected language; replaced in changeLanguageCategory and read by every new
     * GifGalleryAdapter.
     */
    private LanguageImageGallery curImageGallery;
    /**
     * Index of the last category of curImageGallery, recomputed whenever the gallery changes; with
     * six categories it is 5.
     */
    private int favoriteIdx;

    RecyclerView recyclerView;

    private TextView txtLanguage;
    private Spinner mySpinnerLanguage;
    /**
     * Stays true until the first selection callback on the language spinner that no touch
     * preceded, which reapplies selectedLanguageIndex once.
     */
    private Boolean isFirstLoadScreen_language = true;

    private TextView txtCategory;
    private Spinner spinCategory;
    /**
     * Same one-shot role as isFirstLoadScreen_language, for the category spinner and
     * selectedCategory.
     */
    private Boolean isFirstLoadScreen_category  = true;

    private int selectedCollectionIndex = 0;
    private int selectedLanguageIndex = 0;
    private int selectedCategory = 0;
    private boolean mReturnFromDetail = false;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        mContext = this;

        AppOpenManager.isAppOpen = false;
        initAds();

        // Index into the list from PicCollectionHelper, defaulting to 0; an index outside that
        // list makes get throw.
        selectedCollectionIndex = getIntent().getIntExtra("SELECTED_COLLECTION", 0);
        List<ImageCollection> allCollectionList = PicCollectionHelper.getImageData(mContext);
        curImageCollection = allCollectionList.get(selectedCollectionIndex);

        // When BackToList is set, language and category come straight from the extras, and the
        // launch count is not touched.
        if (getIntent().getBooleanExtra("BackToList", false)) {
            selectedLanguageIndex = getIntent().getIntExtra("SELECTED_LANGUAGE", 0);
            selectedCategory = getIntent().getIntExtra("SELECTED_CATEGORY", 0);
        } else {
            SharedPreferences pref = mContext.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);

            // Launch count kept per collection under the upper-cased collection id plus a
            // constant; commit writes synchronously. On the first open the count goes from 0 to 1,
            // so the device language is chosen and stored; on the second open it goes to 2, and
            // the stored language is read back.
            int launchCount = pref.getInt(curImageCollection.mImgCollectionId.toUpperCase() + MyConstants.LAUNCH_COUNT, 0);
            launchCount++;
            pref.edit().putInt(curImageCollection.mImgCollectionId.toUpperCase() + MyConstants.LAUNCH_COUNT, launchCount).commit();

            if (launchCount == 1) {
                selectedLanguageIndex = Helper.getDeviceLanguageIndex(curImageCollection.mLangList);
                pref.edit().putInt("LAST_SELECTED_LANGUAGE_" + curImageCollection.mImgCollectionId.toUpperCase(), selectedLanguageIndex).commit();
            } else {
                // Falls back to language 0 if nothing was stored under this key.
                selectedLanguageIndex = pref.getInt("LAST_SELECTED_LANGUAGE_" + curImageCollection.mImgCollectionId.toUpperCase(), 0);
            }

            selectedCategory = getIntent().getIntExtra("SELECTED_CATEGORY", 0);

        }

        // Must be set before initControls, which reads category names from this gallery.
        curImageGallery = curImageCollection.mAllLangImageList.get(selectedLanguageIndex);
        // An empty category list would make this -1.
        favoriteIdx = curImageGallery.mImageCategoryList.size() - 1;

        initControls();

        SoundController.playLoopedSound(this);

        // The first grid shows selectedCategory, taken from the extras or defaulting to 0.
        GifGalleryAdapter rcAdapter = new GifGalleryAdapter(mContext, selectedCategory);
        recyclerView.setAdapter(rcAdapter);
    }

    private void showIntertitialAds() {
        Random randomGenerator = new Random();
        // nextInt(3) returns 0, 1 or 2, so the ad is requested on about one call in three.
        int nRandomOfThree = randomGenerator.nextInt(3);

        if (nRandomOfThree == 0) {
            showInterstitialAdWithLoading();
        }
    }

    /**
     * Builds the grid and wires the spinners and button; needs curImageCollection, curImageGallery
     * and the selected indexes to be set first.
     */
    public void initControls() {
        final int numberOfColumns = 3;
        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, numberOfColumns);

        recyclerView = findViewById(R.id.rv_gif_images);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridlayoutManager);

        Helper.initSizeParam(mContext);
        // The two spinners and the button gathered here are sized together by
        // Helper.resizeControls at the end.
        List<View> listSpinnerAndButton = new ArrayList<>();

        txtCategory = findViewById(R.id.txtCategory);
        // selectedCategory must be a valid index into mCategoryNameList, or this throws.
        txtCategory.setText(curImageGallery.mCategoryNameList[selectedCategory]);

        mySpinnerLanguage = findViewById(R.id.spinnerLanguage);
        listSpinnerAndButton.add(mySpinnerLanguage);
        Helper.initSpinnerLanguage(curImageCollection.mLangList, mySpinnerLanguage, this);

        txtLanguage = findViewById(R.id.txtLanguage);
        txtLanguage.setText(Helper.getFullLanguageName(curImageCollection.mLangList[selectedLanguageIndex]));

        // Language controls are shown only when the collection has more than one language and is
        // one of the two collection indexes named in MyConstants.
        if (curImageCollection.mLangCount <= 1) {
            mySpinnerLanguage.setVisibility(View.GONE);
            txtLanguage.setVisibility(View.GONE);
        } else {
            if(selectedCollectionIndex == MyConstants.GOOD_NIGHT_GIF_IDEX || selectedCollectionIndex == MyConstants.LOVE_GIF_IDEX) {
                mySpinnerLanguage.setVisibility(View.VISIBLE);
                txtLanguage.setVisibility(View.VISIBLE);
            } else {
                mySpinnerLanguage.setVisibility(View.GONE);
                txtLanguage.setVisibility(View.GONE);
            }
        }

        // One listener instance takes both touch and selection events, so the flag set in onTouch
        // is seen by the selection callback that follows.
        LanguageSpinnerInteractionListener language_listener = new LanguageSpinnerInteractionListener();
        mySpinnerLanguage.setOnTouchListener(language_listener);
        mySpinnerLanguage.setOnItemSelectedListener(language_listener);

        spinCategory = findViewById(R.id.spinnerCategory);
        listSpinnerAndButton.add(spinCategory);
        Helper.initSpinnerCategory(curImageGallery.mCategoryNameList, spinCategory, this);

        CategorySpinnerInteractionListener category_listener = new CategorySpinnerInteractionListener();
        spinCategory.setOnTouchListener(category_listener);
        spinCategory.setOnItemSelectedListener(category_listener);

        Button btnFavorite = findViewById(R.id.btnFavorite);
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last category and rebuilds the grid directly. The setSelection that
                // follows had no touch before it, so the listener does not rebuild the grid again.
                selectedCategory = favoriteIdx;
                changePicCategory();
                spinCategory.setSelection(selectedCategory);
            }
        });
        listSpinnerAndButton.add(btnFavorite);

        Helper.resizeControls(listSpinnerAndButton, mContext);
    }

    @SuppressLint("ApplySharedPref")
    private void changeLanguageCategory() {
        curImageGallery = curImageCollection.mAllLangImageList.get(selectedLanguageIndex);
        favoriteIdx = curImageGallery.mImageCategoryList.size() - 1;
        txtLanguage.setText(Helper.getFullLanguageName(curImageCollection.mLangList[selectedLanguageIndex]));
        Helper.initSpinnerCategory(curImageGallery.mCategoryNameList, spinCategory, this);
        // Reset to 0 because the new gallery may have fewer categories than the old index allows.
        selectedCategory = 0;
        changePicCategory();
        spinCategory.setSelection(selectedCategory);

        SharedPreferences pref1 = mContext.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        pref1.edit().putInt("LAST_SELECTED_LANGUAGE_" + curImageCollection.mImgCollectionId.toUpperCase(), selectedLanguageIndex).commit();
    }

    private void changePicCategory() {
        txtCategory.setText(curImageGallery.mCategoryNameList[selectedCategory]);
        // A new adapter is built rather than updated, because each adapter copies its image list
        // reference once, in its constructor.
        recyclerView.setAdapter(null);
        GifGalleryAdapter rcAdapter = new GifGalleryAdapter(this, selectedCategory);
        recyclerView.setAdapter(rcAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        SoundController.playLoopedSound(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundController.endLoopSound();
    }

    /**
     * Adapter for one category's images; it keeps the list it got at construction until the
     * activity replaces the adapter.
     */
    private class GifGalleryAdapter extends RecyclerView.Adapter<GifGalleryAdapter.MyGifViewHolder> {
        private Context mContext;
        private ArrayList<ImageInfo> mImageList;

        public GifGalleryAdapter(Context context, Integer category) {
            mContext = context;
            // category indexes curImageGallery.mImageCategoryList, so it must lie within that
            // list.
            mImageList = curImageGallery.mImageCategoryList.get(category).getArrImage();
        }

        @Override
        public MyGifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_photo, parent, false);
            MyGifViewHolder holder = new MyGifViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyGifViewHolder holder, int position) {

            ImageInfo imageInfo = mImageList.get(position);

            ImageView photoImageView = holder.mPhotoImageView;

            // Glide shows the logo while the URL loads and empty_photo if loading fails.
            Glide.with(mContext)
                    .load(imageInfo.getImageUrl())
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.empty_photo)
                    .fitCenter()
                    .into(photoImageView);

        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero items.
            if (mImageList != null && mImageList.size() > 0) {
                return mImageList.size();
            }
            return 0;
        }

        public class MyGifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView mPhotoImageView;

            public MyGifViewHolder(View itemView) {
                super(itemView);
                mPhotoImageView = itemView.findViewById(R.id.iv_photo);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();

                // position is NO_POSITION while the item is being removed or rebound
                if (position != RecyclerView.NO_POSITION) {
                    // Passes collection, language and category under the same keys onCreate reads,
                    // plus the tapped position.
                    Intent intent = new Intent(mContext, ActDetail.class);
                    intent.putExtra("SELECTED_COLLECTION", selectedCollectionIndex);
                    intent.putExtra("SELECTED_LANGUAGE", selectedLanguageIndex);
                    intent.putExtra("SELECTED_CATEGORY", selectedCategory);
                    intent.putExtra("SELECTED_PIC_INDEX", position);
                    startActivity(intent);

                    // Finishing removes this list from the back stack while the detail screen is
                    // shown.
                    finish();
                }
            }
        }
    }

    /**
     * onTouch sets userSelect and returns false, so the spinner still handles the touch normally;
     * onItemSelected uses the flag to separate user choices from selections caused by setSelection
     * or layout.
     */
    private class LanguageSpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (userSelect) {
                // Hides the spinner's first child view; a null child or a failed cast is
                // swallowed.
                try {
                    ((TextView) parent.getChildAt(0)).setVisibility(View.GONE);
                } catch (Exception ex) {
                    //ignore error
                }

                selectedLanguageIndex = position;
                changeLanguageCategory();
                mySpinnerLanguage.setSelection(selectedLanguageIndex);
                // Cleared so the callback caused by the setSelection just above is treated as
                // programmatic.
                userSelect = false;
            } else {
                try {
                    ((TextView) parent.getChildAt(0)).setVisibility(View.GONE);
                } catch (Exception ex) {
                    //ignore error
                }

                // Runs once per activity, so the spinner shows the language index chosen in
                // onCreate.
                if (isFirstLoadScreen_language) {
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
     * Mirrors the language listener, but a user choice only changes the category and rebuilds the
     * grid.
     */
    private class CategorySpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (userSelect) {
                try {
                    ((TextView) parent.getChildAt(0)).setVisibility(View.GONE);
                } catch (Exception ex) {
                    //ignore error
                }

                selectedCategory = position;
                changePicCategory();
                spinCategory.setSelection(selectedCategory);
                userSelect = false;
            } else {
                try {
                    ((TextView) parent.getChildAt(0)).setVisibility(View.GONE);
                } catch (Exception ex) {
                    //ignore error
                }

                // Applies the category from onCreate to the spinner once; later programmatic
                // callbacks are ignored.
                if (isFirstLoadScreen_category) {
                    spinCategory.setSelection(selectedCategory);
                    isFirstLoadScreen_category = false;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Collection GOOD_NIGHT_IDEX returns to ActCategory with the current language; any other
        // collection returns to ActHome. Both paths finish this activity and consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedCollectionIndex == MyConstants.GOOD_NIGHT_IDEX) { // From category screen
                Intent nextScreen = new Intent(mContext, ActCategory.class);
                nextScreen.putExtra("BackToCat", true);
                nextScreen.putExtra("SELECTED_LANGUAGE", selectedLanguageIndex);
                startActivity(nextScreen);
            } else {
                Intent nextScreen = new Intent(mContext, ActHome.class);
                nextScreen.putExtra("BackToHome", true);
                startActivity(nextScreen);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
