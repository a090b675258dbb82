package ads;

import android.app.Activity;

/**
 * Stand-in for the ad network, which is not rebuilt here: it has no ad to give, so no banner or
 * interstitial shows and the screens run on as they do when an ad fails to load.
 */
public final class AdStandIn {
    public static void loadBanner(Activity activity) {
    }

    public static void showInterstitial(Activity activity) {
    }
}
