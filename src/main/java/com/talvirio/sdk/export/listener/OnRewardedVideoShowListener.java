/*
 * Callbacks through a rewarded video's life, one for each OnAdapterVideoShowListener event, with
 * the reward given as amount and placement id.
 */
package com.talvirio.sdk.export.listener;

public interface OnRewardedVideoShowListener {
    void onRewardedVideoStart();

    void onRewardedVideoFinish();

    void onRewardedVideoClose();

    void onRewardedVideoClick();

    void onRewarded(String amount, String placementId);

    void onRewardedVideoError(int code, String msg);
}
