/* Stand-in for the Unity Ads SDK (not the real library): keeps the activity it was moved to. */
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
    private static Activity activity;

    public static void changeActivity(Activity a) {
        activity = a;
    }
}
