package com.drateno.advert.plugin.flurry;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Singleton that starts the Flurry agent with the API key from the config. Flurry ads fetch only
 * after this has run.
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

    private boolean isInit = false;

    public void init(Application application) {
        // Only the first call starts the agent.
        if (!isInit) {
            FlurryAgent.init(application, Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_flurry_api_key"));
            isInit = true;
        }
    }
}
