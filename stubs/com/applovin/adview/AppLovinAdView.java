/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

/**
 * A banner: a plain coloured view. A load reports the ad received on the main thread; the ad is
 * displayed when the view is attached to a window, and a click on it is the ad's click.
 */
public class AppLovinAdView extends FrameLayout {

    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setBackgroundColor(0xFF0D47A1);
        setMinimumHeight(50);
        setOnClickListener(v -> {
            if (ad != null && clickListener != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new AppLovinAd();
            if (loadListener != null) {
                loadListener.adReceived(ad);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }

    public void destroy() {
        ad = null;
    }
}
