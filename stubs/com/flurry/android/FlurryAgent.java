/* Stand-in for the Flurry analytics agent (not the real library): init keeps the API key, and
 * sessions are counted open from onStartSession to onEndSession. Flurry ads fetch only once the
 * agent has a key. */
package com.flurry.android;

import android.content.Context;
import android.text.TextUtils;

public class FlurryAgent {
    private static String apiKey;
    private static int openSessions;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(apiKey);
    }

    public static void onStartSession(Context context) {
        openSessions++;
    }

    public static void onEndSession(Context context) {
        if (openSessions > 0) openSessions--;
    }
}
