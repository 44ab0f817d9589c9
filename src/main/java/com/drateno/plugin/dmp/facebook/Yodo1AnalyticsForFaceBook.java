/*
 * Connects the Facebook app events SDK to the analytics adapter lifecycle. init builds an
 * AppEventsLogger, keyed by an app id read from the basic config under
 * CONFIG_KEY_DMP_FACEBOOK_APPKEY. onResume, onPause and onStop pass activity state to
 * AppEventsLogger's static activation calls. The purchase, event, level and charge hooks and the
 * other lifecycle callbacks have empty bodies, so none of them send anything to Facebook.
 */
package com.drateno.plugin.dmp.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;

/**
 * FaceBook 数据分析统计开发适配
 */

public class Yodo1AnalyticsForFaceBook extends AdapterAnalyzeBase {


    /**
     * Set only by init, so it stays null until init has run.
     */
    AppEventsLogger logger;
    public final static  String CONFIG_KEY_DMP_FACEBOOK_APPKEY = "dmp_key_facebook_appkey";
    @Override
    public String getAnalyzeCode() {
        return "FaceBook";
    }

    @Override
    public void init(Context context) {
        // Turns on SDK debug mode and app-event log output before the logger is built, so any
        // logging during logger setup is already covered.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Comes from the shared properties helper, and TextUtils.isEmpty treats a null and an
        // empty value alike below.
        String appId = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_DMP_FACEBOOK_APPKEY);

        // Use the configured app id when present, otherwise the default one
        if(!TextUtils.isEmpty(appId)){

            logger = AppEventsLogger.newLogger(context,appId);
        }else{
            logger = AppEventsLogger.newLogger(context);
        }

    }

    @Override
    public void onCreateApplication(Application app) {

    }

    @Override
    public void onPurchanse(String itemName, int amount, double price) {

    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> attributes) {


    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay pay) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

        // Runs on every resume and pairs with deactivateApp in onPause, so each foreground stretch
        // of an activity is bracketed.
        AppEventsLogger.activateApp(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AppEventsLogger.deactivateApp(activity);

    }

    @Override
    public void onStop(Activity activity) {
        AppEventsLogger.onContextStop();
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }



}
