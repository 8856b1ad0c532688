/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import standin.FullScreenAd;

/**
 * A load reports loaded on the main thread and makes the ad ready; a show over the Activity
 * reports displayed, a click on it as clicked, then hidden. A shown ad is no longer ready.
 */
public class MaxInterstitialAd {

    private final MaxAd ad;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.ad = new MaxAd(adUnitId);
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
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
        FullScreenAd.show(activity, "MAX interstitial " + ad.getAdUnitId(), () -> listener.onAdDisplayed(ad),
                () -> listener.onAdClicked(ad), null, () -> listener.onAdHidden(ad));
    }

    public void destroy() {
        ready = false;
    }
}
