package com.drateno.advert.interstitial;

/**
 * Event codes: 0 close, 2 click, 4 display. Error code 2 means the advert was not loaded.
 */
public interface Yodo1InterstitialCallback {

    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String reason, String advertCode);
}
