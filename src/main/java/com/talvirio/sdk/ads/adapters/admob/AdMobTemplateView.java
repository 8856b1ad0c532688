/*
 * Shared base for the AdMob native templates. show wraps the template's content in a
 * UnifiedNativeAdView, adds a MediaView when the subclass asked for one, and hands the views to
 * bind. bind is also used by AdMobCustomNativeViewFiller, so it takes every view as a parameter
 * instead of reading this template's fields.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.NativeTemplateView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * An AdMob native template: binds the ad into a UnifiedNativeAdView, which reports its
 * impression and clicks through the adapter to the show listener.
 */
abstract class AdMobTemplateView extends NativeTemplateView {

    /**
     * True for AdMobAutoFillBottomView, AdMobNativeCardView and AdMobSimpleFeedView, and false for
     * the other AdMob templates.
     */
    private final boolean withMedia;

    AdMobTemplateView(Context context, boolean withMedia) {
        super(context);
        this.withMedia = withMedia;
    }

    public void show(NativeAd nativeAd, UnifiedNativeAd source, OnNativeShowListener listener) {
        // With no source, nothing is reparented; the listener, if there is one, gets code -1.
        if (source == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "third source error");
            }
            return;
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
        // The content is detached first, because it can't be added to adView while this view is
        // still its parent.
        removeView(content);
        adView.addView(content);
        addView(adView);
        MediaView mediaView = null;
        if (withMedia) {
            mediaView = new MediaView(getContext());
            addMediaView(mediaView);
        }
        bind(adView, source, titleView, descView, iconView, callToActionView, mediaView);
    }

    /**
     * Fills the given views (any may be null) with the ad and sets the ad into its view.
     */
    static void bind(UnifiedNativeAdView adView, UnifiedNativeAd source, TextView titleView, TextView descView,
                     ImageView iconView, TextView callToActionView, MediaView mediaView) {
        if (titleView != null) {
            titleView.setText(source.getHeadline());
            adView.setHeadlineView(titleView);
        }
        if (descView != null) {
            descView.setText(source.getBody());
            adView.setBodyView(descView);
        }
        // The icon is filled only when both the view and the ad's icon exist. A missing icon
        // leaves the view as it was and unregistered.
        if (iconView != null && source.getIcon() != null) {
            iconView.setImageDrawable(source.getIcon().getDrawable());
            adView.setIconView(iconView);
        }
        if (callToActionView != null) {
            callToActionView.setText(source.getCallToAction());
            adView.setCallToActionView(callToActionView);
        }
        if (mediaView != null) {
            adView.setMediaView(mediaView);
        }
        // Set after every asset view is registered, so the ad is bound with all of them in place.
        adView.setNativeAd(source);
    }
}
