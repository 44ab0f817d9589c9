/* Stand-in for NativeX's ad info (not the real library): names the placement of the ad. */
package com.nativex.monetization.mraid;

import com.nativex.monetization.enums.NativeXAdPlacement;

public class AdInfo {
    private final NativeXAdPlacement placement;

    public AdInfo(NativeXAdPlacement placement) {
        this.placement = placement;
    }

    @Override
    public String toString() {
        return "AdInfo{placement=" + placement + "}";
    }
}
