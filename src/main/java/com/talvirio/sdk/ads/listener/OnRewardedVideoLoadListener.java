/*
 * Reports a rewarded video load: the loaded ad, or a code and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;

public interface OnRewardedVideoLoadListener {
    void onLoadSuccess(RewardedVideoAd rewardedVideoAd);

    void onLoadFailed(int code, String msg);
}
