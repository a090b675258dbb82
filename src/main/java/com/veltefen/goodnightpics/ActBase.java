package com.veltefen.goodnightpics;

import android.app.Activity;

import ads.AdStandIn;

/**
 * Base of the app's screens: their banner and interstitial ads.
 */
public class ActBase extends Activity {

    public void initAds() {
        AdStandIn.loadBanner(this);
    }

    public void showInterstitialAdWithLoading() {
        AdStandIn.showInterstitial(this);
    }
}
