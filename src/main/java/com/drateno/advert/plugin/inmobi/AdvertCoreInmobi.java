package com.drateno.advert.plugin.inmobi;

import android.app.Activity;

/**
 * Singleton the InMobi adapter starts before it builds its interstitial.
 */
public class AdvertCoreInmobi {
    private static AdvertCoreInmobi instance = null;
    public static AdvertCoreInmobi getInstance() {
        if (instance == null) {
            instance = new AdvertCoreInmobi();
        }
        return instance;
    }

    private AdvertCoreInmobi() {
    }

    public void init(final Activity activity) {
    }
}
