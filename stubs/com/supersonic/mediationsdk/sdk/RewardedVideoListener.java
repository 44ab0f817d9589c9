/* Stand-in for Supersonic's rewarded video listener (not the real library). */
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

/**
 * Callbacks the Supersonic agent makes through a rewarded video's life.
 */
public interface RewardedVideoListener {
    void onRewardedVideoInitSuccess();

    void onRewardedVideoInitFail(SupersonicError error);

    void onVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdOpened();

    void onVideoStart();

    void onVideoEnd();

    void onRewardedVideoAdRewarded(Placement placement);

    void onRewardedVideoAdClosed();

    void onRewardedVideoShowFail(SupersonicError error);
}
