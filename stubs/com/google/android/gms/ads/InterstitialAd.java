/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/**
 * A load reports loaded on the main thread; a show, over the
 * Activity it was made with, reports opened, a click as clicked and left application, then
 * closed. A shown ad is no longer loaded.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        FullScreenAd.show((Activity) context, "Interstitial " + adUnitId, () -> adListener.onAdOpened(),
                () -> {
                    adListener.onAdClicked();
                    adListener.onAdLeftApplication();
                }, null, () -> adListener.onAdClosed());
    }
}
