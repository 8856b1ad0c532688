/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import standin.FullScreenAd;

/**
 * A load reports loaded on the main thread; a show reports
 * opened, the reward (REWARD_AMOUNT) when the video ends, then closed. A shown ad
 * is no longer loaded.
 */
public class RewardedAd {

    public static final int REWARD_AMOUNT = 1;

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        loaded = false;
        FullScreenAd.show(activity, "Rewarded video " + adUnitId, () -> callback.onRewardedAdOpened(), () -> {
        }, () -> callback.onUserEarnedReward(() -> REWARD_AMOUNT), () -> callback.onRewardedAdClosed());
    }
}
