/* Stand-in for the Chartboost SDK (not the real library): follows the host activity's lifecycle,
 * keeping the activity it runs in and whether it is in the foreground. */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    private static Activity activity;
    private static boolean resumed;

    public static void onStart(Activity a) {
        activity = a;
    }

    public static void onResume(Activity a) {
        activity = a;
        resumed = true;
    }

    public static void onPause(Activity a) {
        resumed = false;
    }

    public static void onStop(Activity a) {
        resumed = false;
    }

    public static void onDestroy(Activity a) {
        if (activity == a) activity = null;
    }
}
