/*
 * Home screen with a sound toggle, a large header photo, and entries to good-night pictures,
 * good-night GIFs and saved pictures. onCreate tells a fresh launch from a return by the
 * BackToHome extra; only a fresh launch runs AppRater and sets up SoundController. Each navigation
 * handler starts its target with a collection index and finishes this activity. The back key opens
 * a full-screen exit dialog; a second dialog of the same shape shows a promoted app.
 */
package com.veltefen.goodnightpics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veltefen.utility.AppRater;
import com.veltefen.utility.Helper;
import com.veltefen.utility.MyConstants;
import com.veltefen.utility.SoundController;

import java.util.ArrayList;
import java.util.List;

public class ActHome extends ActBase {
	private Activity mContext;
	
	/**
	 * Views that Helper.resizeControls scales once initControls has set them up.
	 */
	private List<View> lstControl;
	private Button btnSound;
		
	private static final int SPLASH_DISPLAY_TIME = 2000;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);        
        mContext = this;
        
        Boolean bBackToHome = this.getIntent().getBooleanExtra("BackToHome", false);
        
        initAds();
        // Returns from other screens skip the rate prompt and the sound setup, which run only on a
        // fresh launch.
        if (!bBackToHome) {
        	AppRater.app_launched(this);
        	// The SoundController instance is obtained before its sounds are loaded.
        	SoundController.getInstance();
        	SoundController.initSounds(this);
            AppRater.showRateDialog(mContext);
        }
        initControls();
        
    }

    public void initControls() {
    	Helper.initSizeParam(mContext);
    	
    	lstControl = new ArrayList<View>();
    	
    	//Init Action Buttons
    	btnSound = (Button) findViewById(R.id.btnSound);
    	lstControl.add(btnSound);
    	
    	// The button starts in the state given by SoundController.bBGSound. A "SOUND_OFF" tag
    	// marks sound off, and an empty tag marks it on.
    	if (SoundController.bBGSound) {
    		btnSound.setTag("");
    		btnSound.setBackgroundResource(R.drawable.btn_soundon);
    	} else {
    		btnSound.setTag("SOUND_OFF");
    		btnSound.setBackgroundResource(R.drawable.btn_soundoff);
    	}
    	btnSound.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // Toggles the sound: turning it on saves the option as true and starts the loop;
                // turning it off saves false and stops the loop.
                if (btnSound.getTag().toString() == "SOUND_OFF")
                {
                    btnSound.setTag("");
                    btnSound.setBackgroundResource(R.drawable.btn_soundon);
                    SoundController.setOption(mContext, true);
            		SoundController.playLoopedSound(mContext);

                }
                else
                {
                	btnSound.setTag("SOUND_OFF");
                    btnSound.setBackgroundResource(R.drawable.btn_soundoff);
                    SoundController.setOption(mContext, false);
            		SoundController.endLoopSound();
                }
            }
        });
    	
    	lstControl.add(btnSound);
    	
    	ImageView imgView = (ImageView) findViewById(R.id.imgHomePhoto);
    	
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // set the height as 2/5 of the screen height
        int height = screenHeight * 2 /5;
        LinearLayout.LayoutParams grid_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        
        imgView.setLayoutParams(grid_param);
        // FIT_XY without adjusted bounds stretches the image to full width and the computed
        // height, whatever its aspect ratio.
        imgView.setAdjustViewBounds(false);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.requestLayout();
        
    	imgView = (ImageView) findViewById(R.id.imgHomeTitle);
    	lstControl.add(imgView);
    	
    	imgView = (ImageView) findViewById(R.id.imgGoodNight);
    	lstControl.add(imgView);
    	
        LinearLayout container_goodnight = (LinearLayout) findViewById(R.id.containerGoodNight);
        
        
        // The listener sits on the container, not the image, so the whole row can be tapped.
        container_goodnight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGoodNightClick();
			}
		});
        
        
        
    	imgView = (ImageView) findViewById(R.id.imgGoodNightGif);
    	lstControl.add(imgView);
    	
        LinearLayout container_goodnight_gif = (LinearLayout) findViewById(R.id.containerGoodNightGif);
        
        
        container_goodnight_gif.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGoodNightGIFClick();
			}
		});
    	
    	imgView = (ImageView) findViewById(R.id.imgSavedPhotos);
    	lstControl.add(imgView);
    	
        LinearLayout containerSavedPhotos = (LinearLayout) findViewById(R.id.containerSavedPhotos);
        
        
        containerSavedPhotos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSavedPicClick();
			}
		});

    	Helper.resizeControls(lstControl,mContext);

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

    @Override
    public void onPostResume() {
        super.onPostResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back opens the exit dialog. Returning true consumes the key, so the default
        // handling does not close the activity.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            showDialogExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    
    /**
     * Good-night pictures go through ActCategory to choose language and category first.
     */
    private void onGoodNightClick() {
    	Intent intent = new Intent(mContext, ActCategory.class);
    	intent.putExtra("SELECTED_COLLECTION", MyConstants.GOOD_NIGHT_IDEX);
    	startActivity(intent);
    	finish();
    }

    /**
     * GIFs go straight to ActList with only a collection index, with no language or category
     * extras.
     */
    private void onGoodNightGIFClick() {
    	Intent intent = new Intent(mContext, ActList.class);
    	intent.putExtra("SELECTED_COLLECTION", MyConstants.GOOD_NIGHT_GIF_IDEX);
    	startActivity(intent);
    	finish();
    }

    /**
     * Same pattern as onGoodNightClick, but for the good-morning collection.
     */
    private void onGoodMorningClick() {
    	Intent intent = new Intent(mContext, ActCategory.class);
    	intent.putExtra("SELECTED_COLLECTION", MyConstants.GOOD_MORNING_IDEX);
    	startActivity(intent);
    	finish();
    }

    /**
     * Same pattern as onGoodNightGIFClick, but for the love GIF collection.
     */
    private void onLoveGIFClick() {
    	Intent intent = new Intent(mContext, ActList.class);
    	intent.putExtra("SELECTED_COLLECTION", MyConstants.LOVE_GIF_IDEX);
    	startActivity(intent);
    	finish();
    }

    private void onSavedPicClick() {
    	String[] lstImageResource = Helper.getSavedPicList(mContext);
    	// The saved-pictures screen opens only for a non-null, non-empty list; otherwise a long
    	// toast is shown centered on screen.
    	if (lstImageResource != null && lstImageResource.length > 0) {
	    	Intent intent = new Intent(mContext, ActSavedPicList.class);
	    	startActivity(intent);
	    	finish();
    	} else {
    		/// show notify box
    		Toast toast = Toast.makeText(mContext, getString(R.string.no_saved_images), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
    		
    	}
    }

    


    
    

    /**
     * The dialog window is sized to the full width and height of the default display. The current
     * attributes are copied first so that only width and height change.
     */
    private void showDialogExit() {
        final Dialog dialog;
        
        dialog = new Dialog(mContext, R.style.FullWidthDialog);
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    int width = wm.getDefaultDisplay().getWidth();
	    int height =  wm.getDefaultDisplay().getHeight();
	    WindowManager.LayoutParams lp = new  WindowManager.LayoutParams();
	    lp.copyFrom(dialog.getWindow().getAttributes());
	    lp.width = width;
	    lp.height = height;
	    dialog.getWindow().setAttributes(lp);
	    
        dialog.setContentView(R.layout.dialog_exit);
        LinearLayout adBanner = (LinearLayout) dialog.findViewById(R.id.layout_ads);
        List<View> lstControl = new ArrayList<View>();

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        lstControl.add(btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        lstControl.add(btnNo);
        Button btnRateApp = (Button) dialog.findViewById(R.id.btnRateApp);
        lstControl.add(btnRateApp);
        // Cancelling, for example with back, only dismisses the dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
        
        btnYes.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Stops the looping sound, then finishes the activity, which leaves the app's home
            	// screen.
            	SoundController.endLoopSound();
                dialog.dismiss();
                mContext.finish();   		
            }
            
        });
        
        btnNo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dialog.dismiss();
          		
            }
            
        });
        
        btnRateApp.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            	// Rating goes through Helper, then the dialog closes.
            	Helper.rateApplication(mContext);
            	dialog.dismiss();
            }
            
        });
        
        dialog.show();
        
        
        // Runs after show, once the dialog's buttons are in place.
        Helper.resizeControls(lstControl,mContext);
        
    }
    
    /**
     * Uses the same full-screen dialog as showDialogExit and shows a drawable looked up by name.
     * For example, str_appName "abc" gives internalpr_abc. getIdentifier returns 0 when no such
     * drawable exists, which leaves the icon empty.
     */
    private void showInternalPRDialog(final String str_pubId, final String str_appName) {
        final Dialog dialog;
        
        dialog = new Dialog(mContext, R.style.FullWidthDialog);
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    int width = wm.getDefaultDisplay().getWidth();
	    int height =  wm.getDefaultDisplay().getHeight();
	    WindowManager.LayoutParams lp = new  WindowManager.LayoutParams();
	    lp.copyFrom(dialog.getWindow().getAttributes());
	    lp.width = width;
	    lp.height = height;
	    dialog.getWindow().setAttributes(lp);
	    
        dialog.setContentView(R.layout.dialog_internal_pr);
        LinearLayout adBanner = (LinearLayout) dialog.findViewById(R.id.layout_ads);
        List<View> lstControl = new ArrayList<View>();
        
        ImageView imgIcon = new ImageView(mContext);
        int in_w = (int) getResources().getDimension(R.dimen.internalPR_width);
        int in_h = (int) getResources().getDimension(R.dimen.internalPR_height);
        LinearLayout.LayoutParams imgIcon_param = new LinearLayout.LayoutParams(in_w, in_h);
        
        imgIcon.setLayoutParams(imgIcon_param);
        String str_loadImagePath = "internalpr_" + str_appName;
        int resId = mContext.getResources().getIdentifier(str_loadImagePath, "drawable", mContext.getPackageName());
       
		// The image is cleared first, then set to the looked-up resource.
		imgIcon.setImageResource(0);
        imgIcon.setImageResource(resId);
        
        imgIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              
            	// Tapping the icon does the same as the download button: it calls
            	// Helper.showInternalPRApp with the publisher id and app name, then closes the
            	// dialog.
            	Helper.showInternalPRApp(mContext, str_pubId, str_appName);
            	dialog.dismiss();
            }
            
        });
        
        // The icon is placed in the dialog's layout_ads container.
        adBanner.addView(imgIcon);
        lstControl.add(imgIcon);

        Button btnYes = (Button) dialog.findViewById(R.id.btnDownload);
        lstControl.add(btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnClose);
        lstControl.add(btnNo);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
        
        // Close only dismisses the dialog, without other action.
        btnNo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dialog.dismiss();
          		
            }
            
        });
        
        btnYes.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              
            	// The download button calls Helper.showInternalPRApp with the publisher id and app
            	// name, then closes the dialog.
            	Helper.showInternalPRApp(mContext, str_pubId, str_appName);
            	dialog.dismiss();
            }
            
        });
        dialog.show();
        
        
        Helper.resizeControls(lstControl,mContext);
        
    }

	public void processOnExit() {
		
	}

	
}
