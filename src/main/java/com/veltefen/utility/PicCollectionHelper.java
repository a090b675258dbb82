/*
 * Builds and caches in a static list the picture catalog of two collections, good night and good
 * night GIF. For each collection, getImageCollection reads three text files from a folder named
 * after the collection id and turns each line into one language gallery of categories. getImage
 * then walks the cached list by position, so getImageData must have filled it first.
 */
package com.veltefen.utility;

import android.app.Activity;

import com.veltefen.entity.ImageCategory;
import com.veltefen.entity.ImageCollection;
import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.LanguageImageGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicCollectionHelper {
    /**
     * Shared cache that getImageData rebuilds when it is null or empty and that getImage reads
     * directly.
     */
    public static List<ImageCollection> allImages = null;

    public static List<ImageCollection> getImageData(Activity instance){
        if(allImages == null || allImages.size() == 0){
            allImages = new ArrayList<ImageCollection>();

            ImageCollection goodNightCollection = new ImageCollection();
            goodNightCollection.mImgCollectionId = MyConstants.GOOD_NIGHT_ID;
            goodNightCollection.mTitleName = "Good Night Collection";
            goodNightCollection.mLangList = new String[] {"EN", "ES", "PT", "IT", "DE", "FR"};
            // Count kept equal to the language array length: 6 for the still collection and 8 for
            // the GIF one.
            goodNightCollection.mLangCount = goodNightCollection.mLangList.length;
            goodNightCollection.mAllLangImageList = getImageCollection(goodNightCollection.mImgCollectionId, instance);
            allImages.add(goodNightCollection);

            ImageCollection goodNightGifCollection = new ImageCollection();
            goodNightGifCollection.mImgCollectionId = MyConstants.GOOD_NIGHT_GIF_ID;
            goodNightGifCollection.mTitleName = "Good Night GIFs";
            goodNightGifCollection.mLangList = new String[] {"EN", "ES", "PT", "IT", "DE", "FR", "RU", "ML"};
            goodNightGifCollection.mLangCount = goodNightGifCollection.mLangList.length;
            goodNightGifCollection.mAllLangImageList = getImageCollection(goodNightGifCollection.mImgCollectionId, instance);
            allImages.add(goodNightGifCollection);
        }
        return allImages;
    }

    // Each line of the link, category and cover files starts with the language code,
    // followed by comma-separated entries for every category of that language
    private static List<LanguageImageGallery> getImageCollection(String mImgCollectionId, Activity instance) {
        List<LanguageImageGallery> lstLangImageList = new ArrayList<LanguageImageGallery>();
        // Paths are relative, e.g. for good_night: good_night/good_night_linkfile.txt,
        // good_night/good_night_category.txt and good_night/good_night_cover.txt.
        String filePath = mImgCollectionId + File.separator;
        String linkPath = filePath + mImgCollectionId + "_linkfile.txt";
        String categoryPath = filePath + mImgCollectionId + "_category.txt";
        String coverPath = filePath + mImgCollectionId + "_cover.txt";

        ArrayList<String> linkLines = FileReader.getAllStrings(linkPath, instance);
        ArrayList<String> categoryLines = FileReader.getAllStrings(categoryPath, instance);
        ArrayList<String> coverLines = FileReader.getAllStrings(coverPath, instance);

        // Only the link file's line count drives the loop; category and cover lines are read at
        // the same index, so the three files need matching line order and at least as many
        // category and cover lines.
        if (linkLines != null && linkLines.size() > 0) {
            for (int i = 0; i < linkLines.size(); i++) {
                String linkString = linkLines.get(i);
                String categoryString = categoryLines.get(i);
                String coverString = coverLines.get(i);

                if (linkString != null) {
                    String[] categoryFileArr = linkString.split(",");
                    String[] categoryNameArr = categoryString.split(",");
                    String[] categoryCoverArr = coverString.split(",");

                    // Field 0 of the link line is the language code; field 0 of the other two
                    // lines is skipped, and each array is one shorter than its line's field count.
                    // Example: "EN,a.txt,b.txt" gives language EN and two categories with files
                    // a.txt and b.txt at positions 0 and 1.
                    String langName = categoryFileArr[0];
                    LanguageImageGallery langImg = new LanguageImageGallery();
                    langImg.mImgCollectionId = mImgCollectionId;
                    langImg.mShortLangName = langName;
                    langImg.mCategoryNameList = new String[categoryNameArr.length - 1];
                    langImg.mCategoryFileList = new String[categoryFileArr.length - 1];
                    langImg.mCategoryCoverList = new String[categoryCoverArr.length - 1];

                    List<ImageCategory> categoryList = new ArrayList<ImageCategory>();
                    // The loop length comes from the link line, so category and cover lines need
                    // at least as many fields.
                    for (int j = 1; j < categoryFileArr.length; j++) {
                        String categoryFileName = categoryFileArr[j];
                        langImg.mCategoryNameList[j-1] = categoryNameArr[j];
                        langImg.mCategoryFileList[j-1] = categoryFileArr[j];
                        langImg.mCategoryCoverList[j-1] = categoryCoverArr[j];

                        // The last category of a line gets 0 as first constructor argument and the
                        // others get 1; with three categories, positions 0 and 1 get 1 and
                        // position 2 gets 0.
                        if(j == categoryFileArr.length - 1)
                            categoryList.add(new ImageCategory(0, mImgCollectionId, langName, categoryNameArr[j], 0, categoryFileName, j-1, instance));
                        else
                            categoryList.add(new ImageCategory(1, mImgCollectionId, langName, categoryNameArr[j], 0, categoryFileName, j-1, instance));
                    }
                    langImg.mImageCategoryList = categoryList;
                    lstLangImageList.add(langImg);
                }
            }
        }
        return lstLangImageList;
    }

    /**
     * Looks up collection, language, category and image by position; any index out of range throws
     * IndexOutOfBoundsException.
     */
    public static ImageInfo getImage(int collectionIdx, int langIdx, int categoryIdx, int imgIdx){
        ImageCollection imgCollection = allImages.get(collectionIdx);
        LanguageImageGallery imgLang = imgCollection.mAllLangImageList.get(langIdx);
        ImageCategory imgCategory = imgLang.mImageCategoryList.get(categoryIdx);
        return imgCategory.mArrImage.get(imgIdx);
    }

}
