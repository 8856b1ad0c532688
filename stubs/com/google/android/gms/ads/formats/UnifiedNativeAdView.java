/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view that a native ad is shown in. Setting the ad records its impression; a click on a
 * bound view is the ad's click.
 */
public class UnifiedNativeAdView extends FrameLayout {

    private UnifiedNativeAd nativeAd;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        bind(view);
    }

    public void setBodyView(View view) {
        bind(view);
    }

    public void setIconView(View view) {
        bind(view);
    }

    public void setCallToActionView(View view) {
        bind(view);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
        bind(view);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) {
            mediaView.setBackground(ad.getImages().get(0).getDrawable());
        }
        ad.recordImpression();
    }

    private void bind(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) {
                    nativeAd.performClick();
                }
            });
        }
    }
}
