/* Stand-in for Flurry ads' error types (not the real library). */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER
}
