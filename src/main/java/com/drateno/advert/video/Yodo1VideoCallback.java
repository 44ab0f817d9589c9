package com.drateno.advert.video;

/**
 * Event codes: 0 close, 2 click, 3 loaded, 4 display, 5 finished (reward earned). Error code 2
 * means the video was not loaded.
 */
public interface Yodo1VideoCallback {

    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String reason, String advertCode);
}
