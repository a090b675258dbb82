package com.veltefen.entity;

import java.util.List;

/**
 * A collection such as good night pictures, with one gallery per language in mLangList's order.
 */
public class ImageCollection {
    public String mImgCollectionId;
    public String mTitleName;
    public String[] mLangList;
    public int mLangCount;
    public List<LanguageImageGallery> mAllLangImageList;
}
