package com.veltefen.entity;

import android.app.Activity;

import com.veltefen.utility.FileReader;
import com.veltefen.utility.Helper;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of one category. Type 1 reads one URL a line from its category file in the
 * collection's asset folder; type 0, the favourites category, reads the user's favourites stored
 * under the category file's name.
 */
public class ImageCategory {
    public ArrayList<ImageInfo> mArrImage;

    public ImageCategory(int type, String collectionId, String lang, String categoryName, int imageType,
                         String categoryFile, int index, Activity instance) {
        if (type == 0) {
            mArrImage = Helper.getAllFavoriteMessages(categoryFile, instance);
        } else {
            mArrImage = new ArrayList<ImageInfo>();
            ArrayList<String> urls = FileReader.getAllStrings(collectionId + File.separator + categoryFile, instance);
            if (urls != null) {
                for (String url : urls) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setImageUrl(url);
                    mArrImage.add(imageInfo);
                }
            }
        }
    }

    public ArrayList<ImageInfo> getArrImage() {
        return mArrImage;
    }
}
