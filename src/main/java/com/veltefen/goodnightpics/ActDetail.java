/*
 * Shows one picture picked from a category list and lets the user mark it as a favourite or copy
 * it into the app's external DCIM folder. onCreate turns the intent's collection, language,
 * category and picture indexes into the current collection, gallery and picture, and initControls
 * builds the buttons from them. The favourite state lives in a user file named by the gallery's
 * last category file. Each toggle rewrites that file and then reloads the favourites categories.
 * Back restarts the list screen with the same three indexes, so it reopens on the category the
 * picture came from.
 */
package com.veltefen.goodnightpics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veltefen.entity.ImageCollection;
import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.LanguageImageGallery;
import com.veltefen.utility.FileReader;
import com.veltefen.utility.Helper;
import com.veltefen.utility.MyConstants;
import com.veltefen.utility.PicCollectionHelper;
import com.veltefen.utility.SoundController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one picture of a category, with a button that marks it as a favourite of its collection
 * and one that saves it into the app's external DCIM folder.
 */
public class ActDetail extends ActBase {
    private Activity mContext;

    private ImageCollection curImageCollection;
    private LanguageImageGallery curImageGallery;
    private ImageInfo curImage;
    private Button btnFavorite;

    /**
     * These are the intent's indexes, with 0 for any missing extra. They are kept so the back key
     * can hand them on to the list screen.
     */
    private int selectedCollectionIndex = 0;
    private int selectedLanguageIndex = 0;
    private int selectedCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        mContext = this;

        AppOpenManager.isAppOpen = false;
        initAds();

        selectedCollectionIndex = getIntent().getIntExtra(MyConstants.SELECTED_COLLECTION, 0);
        selectedLanguageIndex = getIntent().getIntExtra(MyConstants.SELECTED_LANGUAGE, 0);
        selectedCategory = getIntent().getIntExtra(MyConstants.SELECTED_CATEGORY, 0);
        curImageCollection = PicCollectionHelper.getImageData(mContext).get(selectedCollectionIndex);
        curImageGallery = curImageCollection.mAllLangImageList.get(selectedLanguageIndex);
        // The fourth index picks the picture within the category. For example, 1, 0, 2, 0 is the
        // first picture of the third category of the first language of the second collection.
        curImage = PicCollectionHelper.getImage(selectedCollectionIndex, selectedLanguageIndex, selectedCategory,
                getIntent().getIntExtra(MyConstants.SELECTED_PIC_INDEX, 0));

        initControls();
    }

    public void initControls() {
        Helper.initSizeParam(mContext);
        List<View> lstControl = new ArrayList<View>();

        ImageView imgDetail = findViewById(R.id.imgDetail);
        Glide.with(mContext)
                .load(curImage.getImageUrl())
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.empty_photo)
                .fitCenter()
                .into(imgDetail);

        // Like btnSound, the tag mirrors the state: FAVORITE while the picture is a favourite.
        btnFavorite = findViewById(R.id.btnFavorite);
        // The first state comes from the stored file, not from the cached category, so it matches
        // what was last saved.
        showFavorite(loadFavorites().contains(curImage.getImageUrl()));
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag decides the direction. It was set from the file in initControls and is
                // set again only after each successful save.
                boolean bFavorite = MyConstants.FAVORITE.equals(btnFavorite.getTag());
                ArrayList<String> favorites = loadFavorites();
                if (bFavorite) {
                    favorites.remove(curImage.getImageUrl());
                } else {
                    favorites.add(curImage.getImageUrl());
                }
                // The button flips only after the file is written. On an IOException the tag, icon
                // and cached lists stay as they were, so the next click tries the same change
                // again.
                try {
                    FileReader.SaveUserData(mContext, favoriteFile(curImageGallery), favorites);
                } catch (IOException e) {
                    Log.e("I/O ERROR", "Failed when save favorites", e);
                    return;
                }
                showFavorite(!bFavorite);
                // The cached favourites categories of every language of the collection are read
                // again, so the lists show the favourites as they are now.
                for (LanguageImageGallery gallery : curImageCollection.mAllLangImageList) {
                    // The last category of each gallery is its favourites category. Each language
                    // reloads it from the file named by its own last category file.
                    gallery.mImageCategoryList.get(gallery.mImageCategoryList.size() - 1).mArrImage =
                            Helper.getAllFavoriteMessages(favoriteFile(gallery), mContext);
                }
            }
        });
        lstControl.add(btnFavorite);

        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });
        lstControl.add(btnSave);

        Helper.resizeControls(lstControl, mContext);
    }

    /**
     * The favourites category is the last of the gallery; its file names the user's list.
     */
    private String favoriteFile(LanguageImageGallery gallery) {
        return gallery.mCategoryFileList[gallery.mCategoryFileList.length - 1];
    }

    private ArrayList<String> loadFavorites() {
        // A file that cannot be opened yields an empty list, so on a first visit the picture shows
        // as not a favourite.
        return FileReader.LoadUserData(mContext, favoriteFile(curImageGallery));
    }

    private void showFavorite(boolean bFavorite) {
        // The click listener reads this tag back, so it must change together with the background.
        btnFavorite.setTag(bFavorite ? MyConstants.FAVORITE : MyConstants.UN_FAVORITE);
        btnFavorite.setBackgroundResource(bFavorite ? R.drawable.btn_favorite : R.drawable.btn_unfavorite);
    }

    /**
     * Glide downloads the picture into its disk cache (or finds it there); its bytes are copied
     * under the picture's file name, where Helper.getSavedPicList finds them.
     */
    private void savePicture() {
        final String url = curImage.getImageUrl();
        // downloadOnly delivers the source file rather than a decoded image, so the saved bytes
        // equal the original; the test compares them with the asset.
        Glide.with(mContext).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The name comes from the URL, for example night_gif1.gif from
                // pictures/night_gif1.gif. Saving the same picture again writes over the earlier
                // copy.
                File picture = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), Helper.getImageNameFromUrl(url));
                try (InputStream in = new FileInputStream(resource); OutputStream out = new FileOutputStream(picture)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    // read returns -1 at the end of the file, which ends the loop. Each chunk of
                    // up to 8192 bytes is written as soon as it is read.
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    Log.e("I/O ERROR", "Failed when save picture :" + url, e);
                    return;
                }
                Toast.makeText(mContext, getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
            }

            // Nothing is held here, because the cache file is copied at once and not kept.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A fresh list screen is started with the same indexes, and this screen finishes so it
            // does not stay behind.
            Intent nextScreen = new Intent(mContext, ActList.class);
            nextScreen.putExtra("BackToList", true);
            nextScreen.putExtra(MyConstants.SELECTED_COLLECTION, selectedCollectionIndex);
            nextScreen.putExtra(MyConstants.SELECTED_LANGUAGE, selectedLanguageIndex);
            nextScreen.putExtra(MyConstants.SELECTED_CATEGORY, selectedCategory);
            startActivity(nextScreen);
            finish();
            // Returning true marks the back key as handled, so the default back behaviour does not
            // also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
