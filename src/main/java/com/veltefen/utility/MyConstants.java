/*
 * Holds the app's fixed values: store publisher prefixes and app ids, collection ids and their
 * list positions, store links and toast messages, language codes with their display names, and
 * string keys. In the code shown, PicCollectionHelper reads the collection ids and Helper reads
 * the language, link and message values.
 */
package com.veltefen.utility;

public class MyConstants {
    public static final String EMPTY_STRING = "";
    /**
     * Publisher prefixes; Helper.showInternalPRApp joins a publisher id and an app id with a dot
     * into a store package id, such as PUB_ID_1 with LOVEFRAME_PKG_NAME giving
     * "com.veltefen.loveframe".
     */
    public static final String PUB_ID_1 = "com.veltefen";
    public static final String PUB_ID_2 = "com.creativejoy";
    public static final String PUB_ID_3 = "com.hsm";

    /**
     * Positions 0 and 1 match the order in which PicCollectionHelper.getImageData adds the good
     * night and good night GIF collections to its list.
     */
    public static final int GOOD_NIGHT_IDEX = 0;
    public static final int GOOD_NIGHT_GIF_IDEX = 1;
    public static final int GOOD_MORNING_IDEX = 2;
    public static final int LOVE_GIF_IDEX = 3;

    /**
     * Each id is also the folder name and file prefix PicCollectionHelper uses, e.g.
     * good_night/good_night_linkfile.txt.
     */
    public static final String GOOD_MORNING_ID = "good_morning";
    public static final String GOOD_NIGHT_ID = "good_night";
    public static final String GOOD_NIGHT_GIF_ID = "good_night_gif";
    public static final String LOVE_GIF_ID = "love_gif";

    public static final String FAVORITE = "FAVORITE";
    public static final String UN_FAVORITE = "UN_FAVORITE";

    public static final String APP_NAME = "Good Night Pictures";
    /**
     * Same values as DEFAULT_DEVELOPER and FULL_URL_DEVELOPER below: a market-scheme link and its
     * web equivalent.
     */
    public static final String DEFAULT_LINK = "market://developer?id=ExampleMobileStudio";
    public static final String URL_LINK = "https://play.google.com/store/apps/developer?id=ExampleMobileStudio";
    public static final String GOODNIGHTPHOTOTEXTANDFRAME_PKG_NAME = "goodnighttext";
    public static final String CHRISTMASGIF_PKG_NAME = "christmasgif";
    public static final String LOVEFRAME_PKG_NAME = "loveframe";
    public static final String ULTIMATEPHOTOCOLLAGE_PKG_NAME = "ultimatephotocollage";
    public static final String GOODMORNING2_PKG_NAME = "goodmorningpics2";
    public static final String LOVEPIC_PKG_NAME = "lovepicture";
    public static final String PREFS_NAME = "APP_PREF";
    /**
     * Package names of the Facebook, Twitter and WhatsApp apps.
     */
    public static final String FACEBOOK_PKG = "com.facebook.katana";
    public static final String TWITTER_PKG = "com.twitter.android";
    public static final String WHATSAPP_PKG = "com.whatsapp";

    public static final int AD_LAUNCH_COUNT = 4;
    public static final int MAX_IMAGE_REACH_COUNT = 10;
    public static String LAUNCH_COUNT = "LAUNCH_COUNT";
    public static String IMAGE_LAUNCH_COUNT = "IMAGE_LAUNCH_COUNT";
    public static final String FB_BANNER_ID_DETAIL = "YOUR_FB_BANNER_ID_DETAIL";
    public static final String FB_BANNER_ID_LIST = "YOUR_FB_BANNER_ID_LIST";
    /**
     * Helper.moreApplication opens these in this order, the market scheme first and the web page
     * as fallback.
     */
    public static final String DEFAULT_DEVELOPER = "market://developer?id=ExampleMobileStudio";
    public static final String FULL_URL_DEVELOPER = "https://play.google.com/store/apps/developer?id=ExampleMobileStudio";
    /**
     * Both messages have the same text; moreApplication shows the first, while showInternalPRApp
     * and rateApplication show the second.
     */
    public static final String MORE_APP_NOTIFY = "Could not open Android market, please install the market app.";
    public static final String INSTALL_GOOGLE_PLAY = "Could not open Android market, please install the market app.";

    /**
     * Upper-case codes, compared exactly by Helper.getFullLanguageName and against the upper-cased
     * device language by Helper.getDeviceLanguageIndex; PicCollectionHelper's language lists use
     * the same literals.
     */
    public static final String SHORT_LANG_ENGLISH = "EN";
    public static final String SHORT_LANG_SPANISH = "ES";
    public static final String SHORT_LANG_PORTUGUESE = "PT";
    public static final String SHORT_LANG_ITALIAN = "IT";
    public static final String SHORT_LANG_GERMAN = "DE";
    public static final String SHORT_LANG_FRENCH = "FR";
    public static final String SHORT_LANG_HINDI = "HI";
    public static final String SHORT_LANG_CHINESE = "CN";
    public static final String SHORT_LANG_RUSSIAN = "RU";
    public static final String SHORT_LANG_MALAY = "ML";

    /**
     * Display names that Helper.getFullLanguageName returns for the codes above, in the same
     * order.
     */
    public static final String FULL_LANG_ENGLISH = "English";
    public static final String FULL_LANG_SPANISH = "Español";
    public static final String FULL_LANG_PORTUGUESE = "Português";
    public static final String FULL_LANG_ITALIAN = "Italiano";
    public static final String FULL_LANG_GERMAN = "Deutsche";
    public static final String FULL_LANG_FRENCH = "Français";
    public static final String FULL_LANG_HINDI = "हिंदी";
    public static final String FULL_LANG_CHINESE = "中文";
    public static final String FULL_LANG_RUSSIAN = "P\u0443\u0441\u0441\u043a\u0438\u0439";
    public static final String FULL_LANG_MALAY = "Bahasa Melayu";

    public static final String SELECTED_LANGUAGE = "SELECTED_LANGUAGE";
    public static final String LAST_SELECTED_LANGUAGE = "LAST_SELECTED_LANGUAGE";
    public static final String SELECTED_PIC_INDEX = "SELECTED_PIC_INDEX";
    public static final String SELECTED_CATEGORY = "SELECTED_CATEGORY";
    public static final String SELECTED_COLLECTION = "SELECTED_COLLECTION";
    /**
     * For the PAR_SHARE keys the stored string differs from the constant name, e.g.
     * PAR_SHARE_CATEGORY holds "CATEGORY".
     */
    public static final String PAR_SHARE_COLLECTION_ID = "COLLECTION_ID";
    public static final String PAR_SHARE_CATEGORY = "CATEGORY";
    public static final String PAR_SHARE_LANGUAGE = "LANGUAGE";
    public static final String PAR_SHARE_IMAGE_NAME = "IMAGE_NAME";
}
