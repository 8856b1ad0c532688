/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A MAX banner: a plain coloured view. A load reports loaded on the main thread; the ad is
 * displayed when the view is attached to a window, and a click on it is the ad's click.
 */
public class MaxAdView extends FrameLayout {

    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean loaded;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd(adUnitId);
        setBackgroundColor(0xFF2E7D32);
        setMinimumHeight(50);
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(ad);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdDisplayed(ad);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
