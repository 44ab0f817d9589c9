/* Stand-in for Google Mobile Ads' RewardItem (not the real library): the reward passed to
 * onRewarded; the project reads none of its members. */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
