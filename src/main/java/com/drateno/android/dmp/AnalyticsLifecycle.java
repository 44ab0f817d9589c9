/*
 * Lists the activity and application callbacks that an analytics adapter must accept. It mirrors
 * the advert lifecycle but is a separate type.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/***
 * 统计适配器接收的 Activity 与 Application 生命周期回调
 */
public interface AnalyticsLifecycle {

    /**
     * Receives the Application, so setup can happen before any activity exists.
     */
    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
