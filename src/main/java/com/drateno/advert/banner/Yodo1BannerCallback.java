package com.drateno.advert.banner;

/**
 * Event codes: 0 close, 2 click, 4 display. Error code 2 means the banner failed to load.
 */
public interface Yodo1BannerCallback {

    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String reason, String advertCode);
}
