/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import standin.FullScreenAd;

/**
 * One rewarded ad per ad unit. A load reports loaded on the main thread and makes it ready; a
 * show reports displayed and video started, a click on it as clicked, and when the video ends:
 * completed, the reward of REWARD_AMOUNT, then hidden. A shown ad is no longer
 * ready.
 */
public class MaxRewardedAd {

    public static final int REWARD_AMOUNT = 1;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final MaxAd ad;
    private Activity activity;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.ad = new MaxAd(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        rewardedAd.activity = activity;
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        FullScreenAd.show(activity, "MAX rewarded video " + ad.getAdUnitId(), () -> {
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
        }, () -> listener.onAdClicked(ad), () -> {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward(REWARD_AMOUNT));
        }, () -> listener.onAdHidden(ad));
    }
}
