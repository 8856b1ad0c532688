/*
 * Puts an AdMob native ad into a layout the app built. The app's views are moved under a new
 * UnifiedNativeAdView, which becomes the custom view's only child, and the shared bind from
 * AdMobTemplateView then fills them. A null source is reported to the listener as a template error
 * with code -1 and leaves the layout untouched.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * Shows an AdMob native ad in the app's own layout (template -1).
 */
public class AdMobCustomNativeViewFiller {

    /**
     * Moves the app's views into a UnifiedNativeAdView inside the custom view, then fills the
     * views that the app named with the ad.
     */
    public static void fillAdmobNative(CustomNoxNativeView customView, NativeAd nativeAd, UnifiedNativeAd source,
                                       OnNativeShowListener listener) {
        if (source == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "third source error");
            }
            return;
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(customView.getContext());
        // Always taking index 0 keeps the children in their order. Each child is removed before it
        // is added, since a view can't have two parents.
        while (customView.getChildCount() > 0) {
            View child = customView.getChildAt(0);
            customView.removeViewAt(0);
            adView.addView(child);
        }
        customView.addView(adView);
        MediaView mediaView = null;
        NoxMediaView noxMediaView = customView.getMediaView();
        // A MediaView is made only when the app gave a NoxMediaView. It replaces whatever that
        // view held and fills it completely.
        if (noxMediaView != null) {
            mediaView = new MediaView(customView.getContext());
            noxMediaView.removeAllViews();
            noxMediaView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // bind skips any of these views that is null.
        AdMobTemplateView.bind(adView, source, customView.getTitleView(), customView.getDescView(),
                customView.getIconView(), customView.getCallToActionView(), mediaView);
    }
}
