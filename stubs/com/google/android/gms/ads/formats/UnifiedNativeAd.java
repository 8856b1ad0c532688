/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

/**
 * A native ad of an ad unit, with plain placeholder content. Its impression and clicks are
 * reported, through the AdLoader's listener, by the UnifiedNativeAdView that it is set into.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(0xFF34A853));
    private final NativeAd.Image image = new NativeAd.Image(new ColorDrawable(0xFFFBBC05));
    private boolean destroyed;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Native ad " + adUnitId;
    }

    public String getBody() {
        return "An ad of unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image);
    }

    public Double getStarRating() {
        return 4.5;
    }

    public String getAdChoicesInfo() {
        return "AdChoices";
    }

    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (!destroyed && adListener != null) {
            adListener.onAdImpression();
        }
    }

    void performClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdLeftApplication();
        }
    }
}
