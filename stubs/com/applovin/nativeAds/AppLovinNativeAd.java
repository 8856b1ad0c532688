/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A native ad with plain placeholder content: its icon is the device's default app icon, found
 * through the app's resources, and its click target is opened in the browser.
 */
public class AppLovinNativeAd {

    public static final String CLICK_URL = "https://example.com/applovin/native";

    private final String packageName;

    public AppLovinNativeAd(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return "AppLovin native ad";
    }

    public String getDescriptionText() {
        return "A native ad served by the AppLovin stand-in";
    }

    public String getIconUrl() {
        return "android.resource://" + packageName + "/" + android.R.drawable.sym_def_app_icon;
    }

    public String getCtaText() {
        return "Install";
    }

    public void launchClickTarget(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CLICK_URL))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
