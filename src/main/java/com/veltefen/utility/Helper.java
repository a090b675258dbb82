/*
 * Static helpers that scale view sizes from a 600x1024 reference layout, fill spinners from string
 * arrays, map language codes to display names, list saved pictures, wrap favorite URLs as
 * ImageInfo objects and open store pages. Screen metrics live in shared static fields:
 * initSizeParam fills them once, and resizeControls calls it before reading them. Each store-page
 * method tries a market-scheme link, then a web link, then shows a toast.
 */
package com.veltefen.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltefen.entity.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Helper {
    /**
     * Display metrics cached by initSizeParam; zero means not yet measured, and displayRatio stays
     * 1.0 until then.
     */
    public static float displayScale = 0;
    public static int displayWidth = 0;
    public static int displayHeight = 0;
    public static float displayRatio = 1.0f;

    /**
     * Upper-cases the system locale's language, e.g. "es" to "ES", and returns its position in
     * langList; with no match or an empty list it returns 0, so the first entry is the fallback.
     */
    public static int getDeviceLanguageIndex(String[] langList){
        String language = Resources.getSystem().getConfiguration().locale.getLanguage().toUpperCase();
        for(int i = 0; i < langList.length; i++){
            if(language.equals(langList[i]))
                return i;
        }
        return 0;
    }

    public static void initSizeParam(Activity instance) {
        // Runs only while any of the three values is still zero, so the metrics are measured once
        // and reused afterwards.
        if (displayHeight == 0 || displayWidth==0 || displayScale==0) {
            displayScale = instance.getResources().getDisplayMetrics().density;
            final WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
            final Point point = new Point();
            wm.getDefaultDisplay().getSize(point);

            // Height takes the longer side and width the shorter, so the values do not depend on
            // the current orientation.
            displayHeight = (point.x > point.y) ? point.x : point.y;
            displayWidth = (point.x < point.y) ? point.x : point.y;

            // Aspect ratio relative to the 600x1024 reference layout
            displayRatio = Double.valueOf(displayHeight*1.0/displayWidth*1.0/(1024.0/600.0)).floatValue();
        }
    }

    /**
     * Rescales each view's current layout width and height from the 600x1024 reference to this
     * screen.
     */
    public static void resizeControls(List<View> views, Activity instance){
        Helper.initSizeParam(instance);
        for(View control : views){
            android.view.ViewGroup.LayoutParams layoutparams = control.getLayoutParams();
            // Example for a 1080x1920 screen at density 3: displayRatio is (1920/1080)/(1024/600)
            // ≈ 1.0417; a width of 300 becomes 300*1080/600 = 540 in int arithmetic, then 540/3 =
            // 180; a height of 512 becomes 512*1920/1024 = 960, then 960/3 = 320, then 320/1.0417
            // ≈ 307.
            int newWidth = (int) (layoutparams.width * Helper.displayWidth / 600 / Helper.displayScale);
            int newHeight = (int) (layoutparams.height * Helper.displayHeight / 1024 / Helper.displayScale / Helper.displayRatio);
            // The new LinearLayout params carry only the computed size, so margins, gravity or
            // weight held by the old params are not kept.
            control.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
        }
    }

    /**
     * Reports true whenever the system returns active network info; the connection state of that
     * network is not read.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public static String getImageNameFromUrl(String url){
        if(url!=null && url.length()>0){
            return url.substring(url.lastIndexOf("/") + 1);
        }
        return null;
    }

    /**
     * Each name becomes a one-entry map under "itemName", bound to the platform text1 view, so
     * spinner position i matches nameList[i].
     */
    public static void initSpinnerCategory(String[] nameList, Spinner spinner, Activity activity) {
        String[] from = {"itemName"};
        int[] to = {android.R.id.text1};
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        for (int i = 0; i < nameList.length; i++) {
            Map<String, String> dataItem = new HashMap<String, String>();
            dataItem.put("itemName", nameList[i]);
            data.add(dataItem);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity, data,
                android.R.layout.simple_spinner_item, from, to);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public static void initSpinnerLanguage(String[] languageList, Spinner spinner, Activity activity) {
        String[] from = {"itemName"};
        int[] to = {android.R.id.text1};
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        for (int i = 0; i < languageList.length; i++) {
            // Codes unknown to getFullLanguageName show as empty rows but keep their place, so
            // spinner position i still matches languageList[i].
            String language = getFullLanguageName(languageList[i]);

            Map<String, String> dataItem = new HashMap<String, String>();
            dataItem.put("itemName", language);
            data.add(dataItem);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity, data,
                android.R.layout.simple_spinner_item, from, to);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Matching is exact and case-sensitive against the upper-case codes in MyConstants, e.g. "FR"
     * gives "Français" but "fr" gives an empty string; null also reaches the empty string because
     * equals is called on the constant.
     */
    public static String getFullLanguageName(String shortLang){
        if(MyConstants.SHORT_LANG_ENGLISH.equals(shortLang)){
            return MyConstants.FULL_LANG_ENGLISH;
        }else if(MyConstants.SHORT_LANG_SPANISH.equals(shortLang)){
            return MyConstants.FULL_LANG_SPANISH;
        }else if(MyConstants.SHORT_LANG_PORTUGUESE.equals(shortLang)){
            return MyConstants.FULL_LANG_PORTUGUESE;
        }else if(MyConstants.SHORT_LANG_ITALIAN.equals(shortLang)){
            return MyConstants.FULL_LANG_ITALIAN;
        }else if(MyConstants.SHORT_LANG_GERMAN.equals(shortLang)){
            return MyConstants.FULL_LANG_GERMAN;
        }else if(MyConstants.SHORT_LANG_FRENCH.equals(shortLang)){
            return MyConstants.FULL_LANG_FRENCH;
        }else if(MyConstants.SHORT_LANG_HINDI.equals(shortLang)){
            return MyConstants.FULL_LANG_HINDI;
        }else if(MyConstants.SHORT_LANG_CHINESE.equals(shortLang)){
            return MyConstants.FULL_LANG_CHINESE;
        }else if(MyConstants.SHORT_LANG_RUSSIAN.equals(shortLang)){
            return MyConstants.FULL_LANG_RUSSIAN;
        }else if(MyConstants.SHORT_LANG_MALAY.equals(shortLang)) {
            return MyConstants.FULL_LANG_MALAY;
        }else{
            return "";
        }
    }

    public static String[] getSavedPicList(Context context){
        ContextWrapper contextWrapper = new ContextWrapper(context);
        File dcim = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // Null when the app's external DCIM folder is not available.
        if(dcim == null)
            return null;
        String path = dcim.toString();
        File directory = new File(path);
        File[] files = directory.listFiles();
        String[] pathList = null;

        if(files != null && files.length > 1){
            // Newest files first
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Returning 1 when f1 is older puts it after f2; Arrays.sort on objects is
                    // stable, so files with equal times keep the order listFiles gave.
                    if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    } else if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }

        if(files != null && files.length > 0){
            pathList = new String[files.length];
            for(int i=0;i<files.length;i++){
                pathList[i] = path + File.separator + files[i].getName();
            }
        }
        // Null, not an empty array, when the folder is missing, unreadable or empty, so callers
        // must check for null.
        return pathList;
    }

    /**
     * Wraps each string from FileReader.LoadUserData for the given collection in a new ImageInfo
     * with only its URL set; the result is never null and is empty when nothing is loaded.
     */
    public static ArrayList<ImageInfo> getAllFavoriteMessages(String collectionCategory, Activity instance){
        ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
        ArrayList<String> imageUrlList = FileReader.LoadUserData(instance, collectionCategory);
        if(imageUrlList != null && imageUrlList.size() > 0){
            for (int i = 0; i < imageUrlList.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImageUrl(imageUrlList.get(i));
                imageInfoList.add(imageInfo);
            }
        }
        return imageInfoList;
    }

    public static String getImageExt(int imageType) {
        // Type 1 maps to ".gif"; every other value, including 0 and negatives, maps to ".jpg".
        return imageType == 1 ? ".gif" : ".jpg";
    }

    /**
     * Opens the store page of package publisherId + "." + appId, e.g. "com.veltefen" and
     * "loveframe" give "com.veltefen.loveframe"; the toast appears only when neither link can be
     * handled.
     */
    public static void showInternalPRApp(final Activity instance, String publisherId, String appId){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + publisherId + "." + appId));
        if (!MyStartActivity(intent, instance)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publisherId + "." + appId));
            if (!MyStartActivity(intent, instance)) {
                Toast.makeText(instance, MyConstants.INSTALL_GOOGLE_PLAY, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same fallback chain as showInternalPRApp, aimed at this app's own package name.
     */
    public static void rateApplication(final Activity instance) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + instance.getPackageName()));
        if (!MyStartActivity(intent, instance)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + instance.getPackageName()));
            if (!MyStartActivity(intent, instance)) {
                Toast.makeText(instance, MyConstants.INSTALL_GOOGLE_PLAY, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same fallback chain for the developer page, going through the Context-based launcher so no
     * Activity is needed.
     */
    public static void moreApplication(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(MyConstants.DEFAULT_DEVELOPER));
        if (!startMyActivity(intent, context)) {
            intent.setData(Uri.parse(MyConstants.FULL_URL_DEVELOPER));
            if (!startMyActivity(intent, context)) {
                Toast.makeText(context, MyConstants.MORE_APP_NOTIFY, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True when the activity started; only ActivityNotFoundException is turned into false, and any
     * other exception reaches the caller.
     */
    public static boolean startMyActivity(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Activity-typed twin of startMyActivity with the same true or false contract, used by the two
     * store-page methods.
     */
    private static boolean MyStartActivity(Intent aIntent, Activity instance) {
        try {
            instance.startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
