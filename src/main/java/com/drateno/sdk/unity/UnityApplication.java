/*
 * Application subclass that passes itself to Yodo1Game.createApp once per process, after the
 * multidex base class has finished its own onCreate.
 */
package com.drateno.sdk.unity;

import android.support.multidex.MultiDexApplication;

import com.drateno.android.sdk.open.Yodo1Game;

public class UnityApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Yodo1Game.createApp(this);
    }
}
