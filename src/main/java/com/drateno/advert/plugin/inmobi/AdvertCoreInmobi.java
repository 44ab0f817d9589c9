package com.drateno.advert.plugin.inmobi;

import android.app.Activity;

import com.inmobi.sdk.InMobiSdk;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Singleton that reads APP_ID and starts the InMobi SDK with it. Interstitials load only after
 * this has run.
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

    private boolean isInit = false;

    public void init(final Activity activity) {
        // Only the first call starts the SDK.
        if (!isInit) {
            AdConfigInmobi.APP_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_inmobi_app_id");
            InMobiSdk.init(activity.getApplicationContext(), AdConfigInmobi.APP_ID);
            isInit = true;
        }
    }
}
