/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAdService;

/**
 * The one SDK instance of the app. It is enabled once initialized; initialization reports to
 * its listener on the main thread.
 */
public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private Context context;
    private boolean enabled;
    private final AppLovinAdService adService = new AppLovinAdService();
    private final AppLovinNativeAdService nativeAdService;

    private AppLovinSdk(Context context) {
        nativeAdService = new AppLovinNativeAdService(context.getPackageName());
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        instance.context = context;
        return instance;
    }

    public static void initializeSdk(Context context) {
        initializeSdk(context, null);
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        getInstance(context).enabled = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    /**
     * The real SDK opens its debugging screen; the stand-in asks for it by an action of its own.
     */
    public void showMediationDebugger() {
        context.startActivity(new Intent("com.applovin.sdk.SHOW_MEDIATION_DEBUGGER"));
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
