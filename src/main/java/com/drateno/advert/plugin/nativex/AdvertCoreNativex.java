/*
 * Creates one NativeX monetization session per process through a lazily built singleton and
 * records whether that session succeeded. Callers run getData first to load the app id into
 * AdConfigNativex, then init, which reads that id and returns the flag.
 */
package com.drateno.advert.plugin.nativex;

import android.app.Activity;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.listeners.SessionListener;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class AdvertCoreNativex {
    private static AdvertCoreNativex instance = null;
    public static AdvertCoreNativex getInstance() {
        if (instance == null) {
            instance = new AdvertCoreNativex();
        }
        return instance;
    }

    private AdvertCoreNativex() {
    }

    private boolean isInit = false;
    private boolean isCanRequest = false;

    /**
     * Must run before init, because createSession reads AdConfigNativex.NATIVEX_ID at call time.
     */
    public void getData() {
        //Get NativeX application id
        AdConfigNativex.NATIVEX_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_nativex_app_id");
    }

    public boolean init(final Activity activity) {

        if (!isInit) {
            // The session result arrives asynchronously; until then requests stay disabled.
            MonetizationManager.createSession(activity.getApplicationContext(), AdConfigNativex.NATIVEX_ID, new SessionListener() {
                @Override
                public void createSessionCompleted(boolean bSuccess, boolean bSessionReset, String message) {
                    YLog.d("NativeX, createSessionCompleted , success = " + bSuccess + ", message = " + message);
                    // Each completion sets the flag from bSuccess, so a failed report disables
                    // requests even after an earlier success.
                    if (bSuccess) {
                        isCanRequest = true;
                    } else {
                        isCanRequest = false;
                    }
                }
            });

            // Set before the listener has answered, so later calls skip createSession even if this
            // session fails and only return the stored flag.
            isInit = true;
        }

        return isCanRequest;
    }
}
