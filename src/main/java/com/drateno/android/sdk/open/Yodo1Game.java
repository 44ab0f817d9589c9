/*
 * Bridges the game's Application and Activity callbacks to the core helper. createApp takes the
 * Application, initSDK takes an Activity plus settings, and the remaining methods mirror Activity
 * lifecycle, result, permission and new-intent callbacks. Each method is a one-line static
 * pass-through to the helper singleton captured when the class loads, so this class keeps no state
 * of its own.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.helper.Yodo1CoreHelper;

/**
 * @Description: Yodo1SDK和游戏(Activity/Application)的沟通API
 */
public class Yodo1Game {

    private static Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();

    public static void createApp(Application app) {
        helper.onCreateApplication(app);
    }

    public static void initSDK(Activity activity, Yodo1SDKSetting settings) {
        helper.initSDK(activity, settings);
    }

    public static void onStart(Activity activity) {
        helper.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        helper.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        helper.onResume(activity);
    }

    public static void onPause(Activity activity) {
        helper.onPause(activity);
    }

    public static void onStop(Activity activity) {
        helper.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        helper.onDestroy(activity);
    }

    /**
     * requestCode, resultCode and the Intent are passed on unchanged; this class does no filtering
     * by request code.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        helper.onActivityResult(activity, requestCode, resultCode, intent);
    }

    /**
     * The permissions and grantResults arrays are handed over as received, without copying or
     * checks.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        helper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        helper.onNewIntent(activity, intent);
    }
}
