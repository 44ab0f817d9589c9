/*
 * Video adapters add show, a reload that reports through Yodo1VideoReloadCallback, and a check of
 * whether a video is loaded.
 */
package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdVideoAdapterBase extends AdapterAdvertBase {

    public abstract void showVideoAdvert(Activity activity, Yodo1VideoCallback callback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);
}
