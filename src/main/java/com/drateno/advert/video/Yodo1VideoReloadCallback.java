package com.drateno.advert.video;

/**
 * onReload reports that a load was requested; onResult reports its outcome, 1 loaded and 2
 * failed.
 */
public interface Yodo1VideoReloadCallback {

    void onReload(int code, String advertCode);

    void onResult(int code, String advertCode);
}
