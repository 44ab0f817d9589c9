/* Stand-in for NativeX's ad events (not the real library). */
package com.nativex.monetization.enums;

public enum AdEvent {
    FETCHED, DISPLAYED, VIDEO_COMPLETED, DISMISSED, ERROR
}
