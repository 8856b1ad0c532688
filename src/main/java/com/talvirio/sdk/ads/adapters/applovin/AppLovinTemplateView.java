/*
 * Fills an AppLovin native ad into the template's views by hand, since no network view wraps them.
 * The text and icon come from the ad, and the call-to-action gets its own click handler.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.NativeTemplateView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * An AppLovin native template: shows the ad, reports its impression when shown, and on a click
 * of the call-to-action opens the ad's click target and reports the click.
 */
abstract class AppLovinTemplateView extends NativeTemplateView {

    AppLovinTemplateView(Context context) {
        super(context);
    }

    public void show(NativeAd nativeAd, final AppLovinNativeAd source, final OnNativeShowListener listener) {
        if (source == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "third source error");
            }
            return;
        }
        titleView.setText(source.getTitle());
        descView.setText(source.getDescriptionText());
        iconView.setImageURI(Uri.parse(source.getIconUrl()));
        callToActionView.setText(source.getCtaText());
        callToActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click target is opened before the listener hears of the click.
                source.launchClickTarget(getContext());
                if (listener != null) {
                    listener.onTemplateClick();
                }
            }
        });
        // The impression is reported as soon as show has filled the views, once per call, whether
        // or not the view is on screen yet.
        if (listener != null) {
            listener.onTemplateImpression();
        }
    }
}
