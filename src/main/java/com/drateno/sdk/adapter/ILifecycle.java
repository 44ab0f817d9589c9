/*
 * Declares the host game's Activity and Application lifecycle callbacks, plus activity-result and
 * permission-result hooks, which each implementer handles itself.
 */
package com.drateno.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * ClassName:ILifecycle
 * Function: 生命周期接口，规定了游戏宿主生命周期所包含的方法，自行实现
 */

public interface ILifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    /**
     * The only hook that receives the Application rather than an Activity.
     */
    void onCreateApplication(Application application);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    /**
     * grantResults lines up index by index with permissions, as in the standard Android callback.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
