package com.veltefen.entity;

/**
 * One picture of a category, known by its URL.
 */
public class ImageInfo {
    private String mImageUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
