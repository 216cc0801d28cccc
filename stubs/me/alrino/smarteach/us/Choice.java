/*
 * Stand-in for the ad service, which is not rebuilt: ads stay enabled (unpaid), and loading one
 * shows nothing.
 */
package me.alrino.smarteach.us;

import android.app.Activity;

public class Choice {
    public static boolean isAdsDisabled = false;
    public static String adId = "";

    public static void adsLoad(String id, Activity activity) {
    }
}
