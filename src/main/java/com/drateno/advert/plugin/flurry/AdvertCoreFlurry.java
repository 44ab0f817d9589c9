package com.drateno.advert.plugin.flurry;

import android.app.Application;

/**
 * Singleton the Flurry adapter starts when the application is created.
 */
public class AdvertCoreFlurry {
    private static AdvertCoreFlurry instance = null;
    public static AdvertCoreFlurry getInstance() {
        if (instance == null) {
            instance = new AdvertCoreFlurry();
        }
        return instance;
    }

    private AdvertCoreFlurry() {
    }

    public void init(Application application) {
    }
}
