/* Stand-in for the Facebook SDK (not the real library): keeps every app event it is given, printed while debug and APP_EVENTS logging are on. */
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> logged = new ArrayList<>();

    private AppEventsLogger(String applicationId) {
        record("newLogger appId=" + applicationId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(null);
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    public static void activateApp(Context context) {
        record("activateApp " + context.getClass().getName());
    }

    public static void deactivateApp(Context context) {
        record("deactivateApp " + context.getClass().getName());
    }

    public static void onContextStop() {
        record("onContextStop");
    }

    /** Everything logged so far, oldest first. */
    public static synchronized List<String> getLogged() {
        return new ArrayList<>(logged);
    }

    private static synchronized void record(String entry) {
        logged.add(entry);
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
            System.out.println("[Facebook AppEvents] " + entry);
        }
    }
}
