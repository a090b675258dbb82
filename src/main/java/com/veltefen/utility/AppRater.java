/*
 * Counts launches in the app's shared preferences and decides when to ask for a rating.
 * app_launched adds one to the stored count. showRateDialog shows the prompt only once the count
 * reaches three and no answer has ended the asking.
 */
package com.veltefen.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.veltefen.goodnightpics.R;

/**
 * Counts the app's launches and, from a few launches on, asks the user to rate it. Rate and
 * No thanks end the asking; Later leaves it for the next launch.
 */
public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String DONT_SHOW_AGAIN = "RATE_DONT_SHOW_AGAIN";

    public static void app_launched(Context context) {
        SharedPreferences pref = context.getSharedPreferences(MyConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first launch stores 1 and the third stores 3.
        int launchCount = pref.getInt(MyConstants.LAUNCH_COUNT, 0) + 1;
        // commit writes synchronously, so a later read of the preferences sees the new count.
        pref.edit().putInt(MyConstants.LAUNCH_COUNT, launchCount).commit();
    }

    public static void showRateDialog(final Activity instance) {
        final SharedPreferences pref = instance.getSharedPreferences(MyConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // For example, after two launches the count is 2, which is below 3, so nothing shows. On
        // the third launch, 3 is not below 3 and the dialog opens.
        if (pref.getBoolean(DONT_SHOW_AGAIN, false) || pref.getInt(MyConstants.LAUNCH_COUNT, 0) < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(instance)
                .setTitle(MyConstants.APP_NAME)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                        Helper.rateApplication(instance);
                    }
                })
                .setNeutralButton(R.string.later, null)
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
