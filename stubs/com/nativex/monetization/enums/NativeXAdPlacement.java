/* Stand-in for NativeX's ad placements (not the real library). */
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    Level_Failed
}
