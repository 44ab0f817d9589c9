/* Stand-in for the Flurry analytics agent (not the real library): sessions are counted open from
 * onStartSession to onEndSession. */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    private static int openSessions;

    public static void onStartSession(Context context) {
        openSessions++;
    }

    public static void onEndSession(Context context) {
        if (openSessions > 0) openSessions--;
    }
}
