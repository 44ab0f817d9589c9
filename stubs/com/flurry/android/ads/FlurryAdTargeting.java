/* Stand-in for Flurry ads' targeting (not the real library): keeps the test-ads switch. */
package com.flurry.android.ads;

public class FlurryAdTargeting {
    boolean enableTestAds;

    public void setEnableTestAds(boolean enable) {
        enableTestAds = enable;
    }
}
