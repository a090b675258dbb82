package com.veltefen.entity;

import java.util.List;

/**
 * The categories of one collection in one language. The name, file and cover lists follow the
 * order of mImageCategoryList, whose last entry is the favourites category.
 */
public class LanguageImageGallery {
    public String mImgCollectionId;
    public String mShortLangName;
    public String[] mCategoryNameList;
    public String[] mCategoryFileList;
    public String[] mCategoryCoverList;
    public List<ImageCategory> mImageCategoryList;
}
