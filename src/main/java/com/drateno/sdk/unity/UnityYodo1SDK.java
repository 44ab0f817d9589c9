/*
 * Static entry point that the Unity side calls. init stores the activity and message listener,
 * starts the game SDK and logging, and then creates each module singleton; those constructors read
 * getActivity, so init must come first. The lifecycle methods pass activity events to Yodo1Game.
 * unitySendMessage is the one path back to Unity, used by every module.
 */
package com.drateno.sdk.unity;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.share.FacebookHelper;
import com.drateno.sdk.unity.listener.UnityYodo1MessageListener;

/**
 * 类描述：Unity接入类
 * 功能：Unity接入Yodo1SDK
 */

public class UnityYodo1SDK {
    
    private static final String TAG = UnityYodo1SDK.class.getSimpleName();

    /**
     * Both stay null until init runs.
     */
    private static Activity activity = null;
    private static UnityYodo1MessageListener listener = null;

    public static Activity getActivity() {
        return activity;
    }

    public static void init(Activity activity, UnityYodo1MessageListener listener) {
       UnityYodo1SDK.activity = activity;
       UnityYodo1SDK.listener = listener;

       Yodo1Game.initSDK(activity, new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE,
                "YOUR_APP_KEY", "YOUR_REGION_CODE"));
       YLog.setOnLog(true);
       // These are created after activity and listener are assigned, because their constructors
       // read the activity at creation.
       UnityYodo1Manager.getInstance();
       UnityYodo1Advertising.getInstance();
       UnityYodo1Analytics.getInstance();
       UnityYodo1Payment.getInstance();
       UnityYodo1UserAccount.getInstance();
        FacebookHelper.getInstance();
    }
    
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Yodo1Game.onActivityResult(activity, requestCode, resultCode, data);
        // The same result is passed to both the game SDK and the Facebook helper.
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    public static void onDestroy(Activity activity) {
        Yodo1Game.onDestroy(activity);
    }
    
    public static void onNewIntent(Activity activity, Intent intent) {
        Yodo1Game.onNewIntent(activity, intent);
    }
    
    public static void onPause(Activity activity) {
        Yodo1Game.onPause(activity);
    }
    
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    
    public static void onResume(Activity activity) {
        Yodo1Game.onResume(activity);
    }
    
    public static void onStart(Activity activity) {
        Yodo1Game.onStart(activity);
    }
    
    public static void onStop(Activity activity) {
        Yodo1Game.onStop(activity);
    }
    
    /**
     * Passes the icon resource id to the notification singleton.
     */
    public static void setIcon(int id) {
        UnityYodo1Notification.getInstance().setIcon(id);
    }
    
    /**
     * Messages are dropped without notice while no listener is set, for example before init.
     */
    public static void unitySendMessage(String gameObject, String method, String message) {
        if (listener != null) {
            listener.unitySendMessage(gameObject, method, message);
        }
    }
        

}
