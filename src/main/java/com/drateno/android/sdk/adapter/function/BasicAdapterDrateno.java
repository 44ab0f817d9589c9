/*
 * Basic-module adapter for the Drateno channel that supplies BasicAdapterBase hooks for the
 * application, the activity lifecycle and the splash screen. The music check and every splash hook
 * forward to the base class with the same arguments. The application, intent, permission,
 * activity-lifecycle and activity-result hooks have empty bodies.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.sdk.adapter.function.BasicAdapterBase;

/**
 * 基础模块的适配器
 */
public class BasicAdapterDrateno extends BasicAdapterBase {
    /**
     * 返回背景音乐设置
     */
    public boolean isMusicEnabled(Activity activity) {
        // The result is whatever the base class decides, since this adapter adds no
        // channel-specific music setting.
        return super.isMusicEnabled(activity);
    }

    /**
     * This hook and the non-splash hooks below do nothing for this channel, and unlike the splash
     * hooks they do not call super.
     */
    public void onCreateApplication(Application app) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Permission results reach this adapter but are ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
    }

    /**
     * Each splash hook keeps the base behavior by delegating straight to the same-named base
     * method.
     */
    public void splashOnStart(Activity activity) {
        super.splashOnStart(activity);
    }

    public void splashOnNewIntent(Activity activity, Intent intent) {
        super.splashOnNewIntent(activity, intent);
    }

    public void splashOnActivityResult(Activity activity, int requestCode,
                                       int resultCode, Intent data) {
        super.splashOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void splashOnRestart(Activity activity) {
        super.splashOnRestart(activity);
    }

    public void splashOnStop(Activity activity) {
        super.splashOnStop(activity);
    }

    public void splashOnCreate(Activity activity) {
        super.splashOnCreate(activity);
    }

    public void splashOnDestroy(Activity activity) {
        super.splashOnDestroy(activity);
    }

    public void splashOnPause(Activity activity) {
        super.splashOnPause(activity);
    }

    public void splashOnResume(Activity activity) {
        super.splashOnResume(activity);
    }

}
