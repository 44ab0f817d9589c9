package com.drateno.advert.plugin.supersonic;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

/**
 * Singleton for the Supersonic plugin. The adapter sets up the mediation agent itself; init only
 * reports whether SUPERSONIC_ID was read.
 */
public class AdvertCoreSupersonic {
    private static AdvertCoreSupersonic instance = null;
    public static AdvertCoreSupersonic getInstance() {
        if (instance == null) {
            instance = new AdvertCoreSupersonic();
        }
        return instance;
    }

    private AdvertCoreSupersonic() {
    }

    public boolean init(final Activity activity) {
        if (TextUtils.isEmpty(AdConfigSupersonic.SUPERSONIC_ID)) {
            YLog.e("Supersonic, ad_supersonic_app_id is not set");
            return false;
        }
        return true;
    }
}
