/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem (an AAR).
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
