package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;

/**
 * Advert events for the game; info names the advert channel that raised them.
 */
public interface Yodo1AdvertCallback {

	void onEvent(AdEvent event, String info);

	void onAdError(AdError error, String info);
}
