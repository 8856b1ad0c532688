/*
 * Connects the SDK's AbstractAdapter contract to AppLovin MAX for banner, interstitial and
 * rewarded ads. Native ads, full-screen video and plain video requests fail at once. Each load
 * builds the matching MAX object, takes a fresh ad id from generateAdId and attaches a listener
 * that captures that id. Only a successful load stores the object in a HashMap under the id and
 * hands the caller a BannerAd, InterstitialAd or RewardedVideoAd carrying it. A show call later
 * uses the id to find the stored object and registers the caller's show listener under the same
 * id, so the MAX listener can route display, click and close events back and then drop both
 * entries. Banner and interstitial callbacks are posted to a main-thread Handler, and each stage
 * records a mediation event through FirebaseLog.
 */
package com.talvirio.sdk.ads.adapters.applovinmediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.other.FirebaseLog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;

public class AppLovinMediationAdapter extends AbstractAdapter {
    private static final String TAG = "MediationAppLovinAdapter";
    /**
     * Fixed at build time from BuildConfig.LOG_DEBUG. When true, errorLog writes to Logcat and
     * init opens the AppLovin mediation debugger.
     */
    private final boolean logable = BuildConfig.LOG_DEBUG;

    /**
     * Becomes true only inside the initialization callback of initForResult. From then on
     * initForResult reports success at once without touching the SDK again.
     */
    private boolean isInit = false;

    /**
     * True from the moment initForResult starts SDK initialization until its callback fires. A
     * second initForResult call in that window is answered with onInitFailed instead of starting
     * another initialization.
     */
    private boolean isIniting = false;


    //Third party Map
    private Map<String, AppLovinNativeAd> nativeAds = new HashMap<>();

    /**
     * Main-thread handler that delivers banner and interstitial callbacks to callers. Every
     * callback site creates it if it is still null, so these callbacks still reach the main thread
     * when neither init method has run.
     */
    private Handler appLovinHandler;

    /**
     * Banner ad ids whose onAdLoaded has already been handled. The caller gets at most one
     * BannerAd and one success event per id, however often the view reports a load.
     */
    private Map<String, Boolean> bannerLoad = new HashMap<>();
    /**
     * The same once-per-id guard, applied to banner load failures.
     */
    private Map<String, Boolean> bannerErrorCallback = new HashMap<>();
    /**
     * Loaded banner views by ad id. showBannerAd takes views from here, and destroyBannerAd
     * destroys them and removes their entries.
     */
    private Map<String, MaxAdView> bannerViews = new HashMap<>();


    /**
     * Loaded interstitials by ad id. An entry is added in onAdLoaded and removed when the ad is
     * hidden, fails to display, or has no instance or context at show time.
     */
    private Map<String, MaxInterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Show listener for each interstitial ad id, registered by showInterstitialAd. Display, click,
     * hide and display-failure callbacks look the listener up here, so until a show call registers
     * one they notify no caller.
     */
    private Map<String, OnInterstitialShowListener> interstitialShowListenerMap = new HashMap<>();

    /**
     * Loaded rewarded ads by ad id, filled in onAdLoaded and cleared through clearShowedReward.
     */
    private Map<String, MaxRewardedAd> rewardedVideoAds = new HashMap<>();

    /**
     * Returns null when ConfigCheckHelper rejects the AppLovinSdk class name, so callers must be
     * ready for a null adapter.
     */
    public static AppLovinMediationAdapter setupAdapter(String sourceName) {
        if (ConfigCheckHelper.checkIfPackageMainClass("com.applovin.sdk.AppLovinSdk")) {
            return new AppLovinMediationAdapter(sourceName);
        }
        return null;
    }

    public AppLovinMediationAdapter(String sourceName) {
        super(sourceName);
    }

    /**
     * Starts SDK initialization without waiting for a result. It sets "max" as the mediation
     * provider before the initialize call, and does both only while the SDK reports it is not
     * enabled, so repeat calls do not initialize again. It leaves isInit and isIniting unchanged.
     */
    @Override
    public void init(String placementId, BaseContext context, AdUnitEntity adUnit, OnVideoPlacementAvailableListener availableListener) {
        super.init(placementId, context, adUnit, availableListener);
        if (!AppLovinSdk.getInstance(context.getContext()).isEnabled()) {
            AppLovinSdk.getInstance(context.getContext()).setMediationProvider( "max" );
            AppLovinSdk.initializeSdk(context.getContext());
        }
        if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
        }
        // The debugger opens on every call to init in a debug-logging build, not only the first.
        if (logable) {
            AppLovinSdk.getInstance(context.getContext()).showMediationDebugger();
        }

    }

    /**
     * Reports through the listener whether the SDK is ready. Example: the first call while the SDK
     * is disabled sets isIniting and starts initialization. A second call before the callback gets
     * onInitFailed. When the callback fires it sets isInit and tells the first caller of success,
     * and every later call succeeds at once. If the SDK is already enabled, for instance through
     * init, success is reported but isInit stays false.
     */
    @Override
    public void initForResult(String placementId, BaseContext context, AdUnitEntity adUnit, OnAdapterInitListener listener) {
        super.initForResult(placementId, context, adUnit, listener);
        if (isInit) {
            if (listener != null) {
                listener.onInitSuccess();
            }
        } else {
            if (!AppLovinSdk.getInstance(context.getContext()).isEnabled()) {
                if (isIniting) {
                    if (listener != null) {
                        listener.onInitFailed();
                    }
                    return;
                }
                isIniting = true;
                AppLovinSdk.getInstance(context.getContext()).setMediationProvider( "max" );
                // The flags change before the listener is notified, so a listener that calls
                // initForResult again sees the finished state and gets immediate success.
                AppLovinSdk.initializeSdk( context.getContext(), new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                    {
                        errorLog(TAG, "init finish");
                        isInit = true;
                        isIniting = false;
                        if (listener != null) {
                            listener.onInitSuccess();
                        }
                    }
                } );
            }  else {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }
        }
        // Reached on every path except the concurrent-initialization failure, which returns
        // earlier.
        if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * This adapter serves no native ads: every load fails at once with code -1 and message
     * "nothing".
     */
    @Override
    public void loadNativeAd(final AdUnitEntity adUnit, AdSize size, final PlacementEntity placementEntity, final int nativeType, final OnNativeLoadListener listener) {
        if (listener != null) {
            listener.onNativeLoadFailed(-1, "nothing");
        }
    }

    private void saveNativeAds(String nativeAdId, NativeAd nativeAd, AppLovinNativeAd appLovinNativeAd) {
        if (TextUtils.isEmpty(nativeAdId)) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        nativeAd.setAdId(nativeAdId);
        nativeAds.put(nativeAdId, appLovinNativeAd);
    }

    /**
     * Returns null for an empty id or an id with no stored entry.
     */
    private AppLovinNativeAd getAppLovinNativeAd(String nativeAdId) {
        if (TextUtils.isEmpty(nativeAdId)) {
            return null;
        }
        if (nativeAds.containsKey(nativeAdId)) {
            return nativeAds.get(nativeAdId);
        }
        return null;
    }

    private void removeAppLovinNativeAd(String nativeAdId) {
        if (TextUtils.isEmpty(nativeAdId)) {
            if (nativeAds.containsKey(nativeAdId)) {
                nativeAds.remove(nativeAdId);
            }
        }
    }


    /**
     * Reads the title from the stored AppLovin ad matched by the NativeAd's ad id. Returns null
     * when the argument, its id or the stored entry is missing.
     */
    @Override
    public String getNativeAdTitle(NativeAd nativeAd) {
        if (nativeAd != null) {
            AppLovinNativeAd appLovinNativeAd = getAppLovinNativeAd(nativeAd.getAdId());
            if (appLovinNativeAd != null) {
                return appLovinNativeAd.getTitle();
            }
        }
        return null;
    }

    /**
     * Always reports a template error, consistent with loadNativeAd never succeeding.
     */
    @Override
    public void showNativeAd(NoxNativeView noxNativeView, NativeAd nativeAd, OnNativeShowListener listener) {
        if (listener != null) {
            listener.onTemplateError(-1, "third params error");
        }
    }

    /**
     * Always false, since no native ad is ever loaded here.
     */
    @Override
    public boolean isNativeAdValid(NativeAd nativeAd) {
        return false;
    }

    /**
     * No native ad is loaded by this adapter, so there is nothing to release.
     */
    @Override
    public void destroyNativeAd(NativeAd nativeAd) {
    }

    @Override
    public void fillNoxMediaView(NoxMediaView noxMediaView, NativeAd nativeAd, NoxMediaListener listener) {

    }

    /**
     * Builds a MaxAdView for the ad unit and starts loading. Results come back through the view's
     * listener, with caller callbacks posted to the main thread. Each call gets its own adId,
     * captured by the listener, so the guard maps and stored views are keyed per load.
     */
    @Override
    public void loadBannerAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, NoxBannerView noxBannerView, OnBannerAdListener listener) {
        if (placementEntity != null && adUnit != null) {
            final String placementId = placementEntity.getPlacementId();
            final String sourceId = adUnit.getAdUnitId();
            final String appId = adUnit.getNetworkAppId();
            final String requestId = placementEntity.getBidRequestId();
            final String sessionId = placementEntity.getConfigSessionId();
            // Fails fast with -1 when the placement id, the ad unit id or the context is missing.
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(sourceId) || getContext() == null) {
                if (listener != null) {
                    listener.onAdError( -1, "params error");
                }
                return;
            }
            errorLog(TAG, "loadBannerAd");
            // A null size fails the request before any tracking event is recorded.
            if (adSize == null) {
                if (listener != null) {
                    listener.onAdError( -1, "size error");
                }
                return;
            }
            FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_start", placementId, sourceId, appId);
            errorLog(TAG, "Banner start load");
            final String adId = generateAdId(placementId);
            // The cast requires the inherited context to be an Activity; any other type throws
            // ClassCastException here.
            final MaxAdView adView = new MaxAdView( sourceId, (Activity) context );
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Once per adId: later onAdLoaded calls for this view are ignored, so the
                    // caller gets a single BannerAd and a single success event.
                    if ( !bannerLoad.containsKey( adId ) ) {
                        bannerLoad.put( adId, true );
                        final BannerAd bannerAd = new BannerAd();
                        bannerAd.setPlacementId( placementId );
                        bannerAd.setNetworkSourceName("AppLovinMediation");
                        bannerAd.setSourceType("AppLovinMediation");
                        bannerAd.setCreateTime(System.currentTimeMillis());
                        bannerAd.setBidRequestId(requestId);
                        bannerAd.setSessionId(sessionId);
                        bannerAd.setAdId(adId);
                        bannerAd.setSourceId(sourceId);
                        // The view is stored before the caller is notified, so showBannerAd can
                        // find it as soon as the posted onAdLoaded runs.
                        saveAppLovinBannerViewByAdId(adId, adView);
                        if (listener != null) {
                            if (appLovinHandler == null) {
                                appLovinHandler = new Handler(Looper.getMainLooper());
                            }
                            // Posting delivers the caller's callback on the main thread after this
                            // SDK callback has returned.
                            appLovinHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdLoaded( bannerAd );
                                }
                            });

                        }

                        FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_success", placementId, sourceId, appId);
                        errorLog(TAG, "Banner load success");
                    }

                }

                @Override
                public void onAdLoadFailed(String adUnitId, int errorCode) {
                    // Guarded once per adId like the load path. The log line and the destroy below
                    // still run on every failure.
                    if ( !bannerErrorCallback.containsKey( adId ) ) {
                        bannerErrorCallback.put( adId, true );
                        if ( listener != null )
                        {
                            if (appLovinHandler == null) {
                                appLovinHandler = new Handler(Looper.getMainLooper());
                            }
                            appLovinHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdError( errorCode, "third load fail" );
                                }
                            });

                        }
                        FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "third load fail");
                    }
                    errorLog( TAG, "Banner onError--" + errorCode );
                    // A view that never loaded is not stored, so nothing else would destroy it.
                    if (getAppLovinBannerView(adId) == null) {
                        adView.destroy();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Tracked and forwarded on every display; no once-per-id guard applies here.
                    FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_impression", placementId, sourceId, appId);
                    errorLog( TAG, "Banner onAdDisplayed" );
                    if ( listener != null )
                    {
                        if (appLovinHandler == null) {
                            appLovinHandler = new Handler(Looper.getMainLooper());
                        }
                        appLovinHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdImpression();
                            }
                        });

                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    errorLog( TAG, "Banner onAdHidden" );
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    errorLog( TAG, "Banner onAdClicked" );
                    if (listener != null) {
                        if (appLovinHandler == null) {
                            appLovinHandler = new Handler(Looper.getMainLooper());
                        }
                        appLovinHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdClick();
                            }
                        });

                    }

                    FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_click", placementId, sourceId, appId);
                }

                // A display failure is only logged; the caller is not notified.
                @Override
                public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                    errorLog( TAG, "Banner onAdDisplayFailed---" + errorCode);
                }
            });
            // Loading starts only after the listener is attached, so no result arrives before it
            // can be handled.
            adView.loadAd();
        } else {
            if (listener != null) {
                listener.onAdError( -1, "third params error" );
            }
        }

    }

    /**
     * Empty ids are ignored, and an existing entry under the same id is replaced.
     */
    private void saveAppLovinBannerViewByAdId(String adId, MaxAdView bannerView) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        bannerViews.put(adId, bannerView);
    }

    /**
     * Returns null for an empty id or an id with no stored view.
     */
    private MaxAdView getAppLovinBannerView(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            if (bannerViews.containsKey(adId)) {
                return bannerViews.get(adId);
            }
        }
        return null;
    }

    /**
     * Destroys the stored view, if there is one, before removing its entry.
     */
    private void removeAppLovinBannerView(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        MaxAdView bannerView = bannerViews.get(adId);
        if (bannerView != null) {
            bannerView.destroy();
        }

        bannerViews.remove(adId);
    }

    /**
     * Empties the container and adds the stored MaxAdView as its only child. Android allows a view
     * one parent, so addView throws IllegalStateException if the view is still attached to another
     * container. Fails with "third source error" when no view is stored for the ad id.
     */
    @Override
    public void showBannerAd(NoxBannerView noxBannerView, BannerAd bannerAd, OnBannerShowListener listener) {
        if (bannerAd != null && noxBannerView != null) {
            MaxAdView bannerView = getAppLovinBannerView(bannerAd.getAdId());
            if (bannerView != null) {
                errorLog(TAG, "Banner add to view");
                noxBannerView.removeAllViews();
                noxBannerView.addView( bannerView );
            } else {
                if (listener != null) {
                    listener.onBannerError(-1, "third source error");
                }
            }
        } else {
            if (listener != null) {
                listener.onBannerError(-1, "third params error");
            }
        }
    }

    /**
     * Looks up the view by the banner's ad id and destroys it, then removes the entry through
     * removeAppLovinBannerView. A null banner is ignored.
     */
    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
        if (bannerAd == null) {
            return;
        }
        String adId = bannerAd.getAdId();
        MaxAdView bannerView = getAppLovinBannerView(adId);
        if (bannerView != null) {
            bannerView.destroy();
        }
        removeAppLovinBannerView(adId);
    }

    /**
     * Always false, whatever banners are loaded.
     */
    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    /**
     * Creates a MaxInterstitialAd and starts loading. The instance is stored under a fresh adId
     * only on success, and show-phase callbacks reach a caller only after showInterstitialAd
     * registers a listener for that adId.
     */
    @Override
    public void loadInterstitialAd(AdUnitEntity adUnit, AdSize adSize, final PlacementEntity placementEntity, final OnInterstitialLoadListener listener) {
        if (adUnit == null) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }
        final String placementId = placementEntity.getPlacementId();
        final String sourceId = adUnit.getAdUnitId();
        final String appId = adUnit.getNetworkAppId();
        final String requestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();
        final String adId = generateAdId(placementId);
        // An empty ad unit id or missing context fails the request before any tracking event is
        // recorded.
        if (TextUtils.isEmpty(sourceId) || getContext() == null) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }
        FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_start", placementId, sourceId, appId);
        errorLog(TAG, "Interstitial load start");
        // The same Activity cast as the banner path; a context of any other type throws
        // ClassCastException.
        final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd( sourceId, (Activity)context );
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Stored before the caller is notified, so isInterstitialAvailable and
                // showInterstitialAd find it once the posted success callback runs.
                interstitialAds.put( adId, maxInterstitialAd );
                final InterstitialAd noxInterstitial = new InterstitialAd();
                noxInterstitial.setPlacementId(placementId);
                noxInterstitial.setSourceType("AppLovinMediation");
                noxInterstitial.setNetworkSourceName("AppLovinMediation");
                noxInterstitial.setBidRequestId(requestId);
                noxInterstitial.setSessionId(sessionId);
                noxInterstitial.setAdId(adId);
                noxInterstitial.setSourceId(sourceId);
                if (listener != null) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInterstitialLoadSuccess( noxInterstitial );
                        }
                    });

                }
                errorLog(TAG, "Interstitial load success");
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                if ( listener != null )
                {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInterstitialLoadFailed( errorCode, "third load failed" );
                        }
                    });

                }
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "third load failed");
                errorLog(TAG, "Interstitial load failed--" + errorCode);
                // A failed instance was never stored, so it is destroyed here.
                maxInterstitialAd.destroy();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The null check runs now, but the lookup inside the posted task happens later on
                // the main thread.
                if ( interstitialShowListenerMap.get( adId ) != null )
                {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            interstitialShowListenerMap.get( adId ).onInterstitialImpression();
                        }
                    });

                }
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_impression", placementId, sourceId, appId);
                errorLog(TAG, "Interstitial onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                errorLog(TAG, "Interstitial onAdHidden");
                if ( interstitialShowListenerMap.get( adId ) != null )
                {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    // Inside the task the order matters. The instance is dropped first so it
                    // cannot be offered again, and the listener is read from the map before its
                    // entry is removed.
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            clearShowedAppLovinInterstitial( adId );
                            interstitialShowListenerMap.get( adId ).onInterstitialClose();
                            interstitialShowListenerMap.remove( adId );
                        }
                    });

                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if ( interstitialShowListenerMap.get( adId ) != null )
                {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            interstitialShowListenerMap.get( adId ).onInterstitialClick();
                        }
                    });

                }
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_click", placementId, sourceId, appId);
                errorLog(TAG, "Interstitial onAdClicked");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                if ( interstitialShowListenerMap.get( adId ) != null )
                {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            interstitialShowListenerMap.get( adId ).onInterstitialError( errorCode, "show error" );
                        }
                    });

                }
                // Cleared whether or not a listener is registered, so the failed ad is not
                // reported available again.
                clearShowedAppLovinInterstitial( adId );
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_error", placementId, sourceId, appId, errorCode, "show error");
                errorLog(TAG, "Interstitial onAdDisplayFailed");
            }
        });
        maxInterstitialAd.loadAd();
    }

    /**
     * Returns null for an empty or unknown id.
     */
    private MaxInterstitialAd getAppLovinInterstitial(String interstitialId) {
        if (TextUtils.isEmpty(interstitialId)) {
            return null;
        }
        if (interstitialAds.containsKey(interstitialId)) {
            return interstitialAds.get(interstitialId);
        }
        return null;
    }

    /**
     * True only when an instance is stored for the id and the SDK reports it ready.
     */
    @Override
    public boolean isInterstitialAvailable(String interstitialId) {
        if (!TextUtils.isEmpty(interstitialId)) {
            MaxInterstitialAd maxInterstitialAd = getAppLovinInterstitial(interstitialId);
            if (maxInterstitialAd != null) {
                return maxInterstitialAd.isReady();
            }

        }
        return false;
    }

    /**
     * Full-screen video is not supported; the load fails at once with -1 and "not support".
     */
    @Override
    public void loadFullScreenVideo(AdSize size, PlacementEntity placementEntity, OnVideoLoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed( -1, "not support" );
        }
    }

    /**
     * Gets the rewarded ad for the ad unit through MaxRewardedAd.getInstance, attaches a listener
     * and loads. These callbacks call the caller's listeners directly instead of posting to
     * appLovinHandler. Show-phase callbacks find their listener in the inherited
     * videoShowListeners map under adId, where showRewardedVideo registers it.
     */
    @Override
    public void loadRewardedVideo(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, final OnRewardedVideoLoadListener listener) {
        final String placementId = placementEntity.getPlacementId();
        errorLog(TAG, "loadRewardedVideo put load pid true");
        if (adUnit == null) {
            if (listener != null) {
                listener.onLoadFailed(-1, "params error");
            }
            return;
        }
        final String sourceId = adUnit.getAdUnitId();
        final String appId = adUnit.getNetworkAppId();
        final String requestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) {
                listener.onLoadFailed(-1, "params error");
            }
            return;
        }
        final String adId = generateAdId(placementId);
        errorLog(TAG, "RewardedVideo load start");
        // The Activity cast has the same requirement as the banner and interstitial paths.
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance( sourceId, (Activity) context );
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                errorLog(TAG, "RewardedVideo  onRewardedVideoStarted");
                if (videoShowListeners.get( adId ) != null) {
                    videoShowListeners.get( adId ).onVideoStart();
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                errorLog(TAG, "RewardedVideo  onRewardedVideoCompleted");
                if (videoShowListeners.get( adId ) != null) {
                    videoShowListeners.get( adId ).onVideoFinish();
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                errorLog(TAG, "RewardedVideo  onRewarded");
                if (videoShowListeners.get( adId ) != null) {
                    // Example: a null reward gives amount 0, sent as "0"; a reward with amount 10
                    // is sent as "10". The placement id goes with it.
                    int amount = 0;
                    if ( reward != null )
                    {
                        amount = reward.getAmount();
                    }
                    videoShowListeners.get( adId ).onVideoRewarded(String.valueOf( amount ), placementId);
                }
                // The server callback runs whether or not a show listener is registered, and only
                // when a rewarded context is registered under "aiad_rewarded_context".
                RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext( "aiad_rewarded_context" );
                if ( rewardedContext != null )
                {
                    rewardedContext.invokeServerCallback( placementId );
                }

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Stored before the caller is notified, so isRewardedVideoAvailable and
                // showRewardedVideo can find it right away.
                rewardedVideoAds.put( adId, rewardedAd );
                RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();
                rewardedVideoAd.setPlacementId(placementId);
                rewardedVideoAd.setSourceType("AppLovinMediation");
                rewardedVideoAd.setNetworkSourceName("AppLovinMediation");
                rewardedVideoAd.setBidRequestId(requestId);
                rewardedVideoAd.setSessionId(sessionId);
                rewardedVideoAd.setAdId(adId);
                rewardedVideoAd.setSourceId(sourceId);
                if (listener != null) {
                    listener.onLoadSuccess(rewardedVideoAd);
                }
                errorLog(TAG, "RewardedVideo load success");
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                errorLog(TAG, "RewardedVideo  onAdLoadFailed---" + errorCode);
                // The availability listener from init is told the placement has nothing to show,
                // in addition to the load listener.
                if ( availableListener != null )
                {
                    availableListener.onVideoPlacementAvailableListener(placementId, false );
                }
                if(listener != null){
                    listener.onLoadFailed(errorCode, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "load error");
                clearShowedReward(adId);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                errorLog(TAG, "RewardedVideo  onAdDisplayed");
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_impression", placementId, sourceId, appId);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                errorLog(TAG, "RewardedVideo  onAdHidden");
                // Hiding ends the show: the ad leaves rewardedVideoAds, the show listener gets
                // onVideoClose, and then its entry is removed.
                clearShowedReward(adId);
                if (videoShowListeners.get( adId ) != null) {
                    videoShowListeners.get( adId ).onVideoClose();
                }
                videoShowListeners.remove( adId );
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                errorLog(TAG, "RewardedVideo  onAdClicked");
                if (videoShowListeners.get( adId ) != null) {
                    videoShowListeners.get( adId ).onVideoClick();
                }
                FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                errorLog(TAG, "RewardedVideo onAdDisplayFailed---" + errorCode);
                if (videoShowListeners.get( adId ) != null) {
                    videoShowListeners.get( adId ).onVideoError(errorCode, "show error");

                }
            }
        });
        // Tracked after the listener is attached, just before loading begins.
        FirebaseLog.getInstance().trackMediationAdEvent(-1, "mediation_request_start", placementId, sourceId, appId);
        rewardedAd.loadAd();
    }

    /**
     * True only when an ad is stored for the id and the SDK reports it ready.
     */
    @Override
    public boolean isRewardedVideoAvailable(String rewardedVideoId) {
        if (!TextUtils.isEmpty(rewardedVideoId)) {
            MaxRewardedAd maxRewardedAd = rewardedVideoAds.get(rewardedVideoId);
            if (maxRewardedAd != null) {
                return maxRewardedAd.isReady();
            }
        }
        return false;
    }

    /**
     * Plain video requests are not supported and fail at once with -1.
     */
    @Override
    public void loadVideo(AdSize adSize, PlacementEntity placementEntity, OnVideoRequestListener listener) {
        if (listener != null) {
            listener.onRequestFailed( -1, "not support" );
        }
    }

    /**
     * Always false, since loadVideo never loads anything.
     */
    @Override
    public boolean isVideoAvailable(String placementId) {
        return false;
    }

    /**
     * Plays a stored rewarded ad. A null ad, or an empty ad id or placement id, fails with "third
     * params error". When no ad is stored, the placement is reported unavailable and the caller
     * gets "third source error".
     */
    @Override
    public void showRewardedVideo(RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener listener) {
        if (rewardedVideoAd == null) {
            if (listener != null) {
                listener.onVideoError(-1, "third params error");
            }
            return;
        }
        String rewardedVideoId = rewardedVideoAd.getAdId();
        String placementId = rewardedVideoAd.getPlacementId();
        if (TextUtils.isEmpty(rewardedVideoId) || TextUtils.isEmpty(placementId)) {
          if (listener != null) {
              listener.onVideoError( -1, "third params error");
          }
          return;
        }
        MaxRewardedAd rewardedAd = rewardedVideoAds.get(rewardedVideoId);
        if (rewardedAd != null) {
            errorLog(TAG, "RewardedVideo show");
            // Registered before showAd so that start, reward, click and close callbacks can find
            // the listener.
            videoShowListeners.put( rewardedVideoId, listener );
            rewardedAd.showAd();
        } else {
            if(availableListener != null){
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if(listener != null){
                listener.onVideoError(-1, "third source error");
            }
            clearShowedReward(rewardedVideoId);

        }
    }

    /**
     * Plays a stored interstitial when the SDK reports it ready. A missing argument, id or
     * placement fails with "third params error". Display and close events then reach the listener
     * registered here.
     */
    @Override
    public void showInterstitialAd(com.talvirio.sdk.ads.entity.InterstitialAd interstitialAd, OnInterstitialShowListener listener) {
        if (interstitialAd == null) {
            if (listener != null) {
                listener.onInterstitialError(-1, "third params error");
            }
            return;
        }
        String interstitialId = interstitialAd.getAdId();
        String placementId = interstitialAd.getPlacementId();
        if (TextUtils.isEmpty(interstitialId) || TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onInterstitialError( -1, "third params error");
            }
          return;
        }
        MaxInterstitialAd interstitial = getAppLovinInterstitial(interstitialId);
        // A missing instance or context also yields "third params error" and removes any entry
        // stored under the id.
        if (interstitial == null || getContext() == null) {
            if (listener != null) {
                listener.onInterstitialError( -1, "third params error");
            }
            clearShowedAppLovinInterstitial(interstitialId);
            return;
        }
        if (interstitial.isReady()) {
            errorLog(TAG, "Interstitial show");
            interstitialShowListenerMap.put( interstitialId, listener );
            // The listener is registered before showAd so the display callback can reach it.
            interstitial.showAd();
        } else if (listener != null) {
            // An ad that was already shown, or has expired, is no longer ready.
            listener.onInterstitialError( -1, "third source error");
        }
    }

    /**
     * Empty ids are ignored; removing an id that is not stored has no effect.
     */
    private void clearShowedAppLovinInterstitial(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            interstitialAds.remove(adId);
        }
    }

    /**
     * Full-screen video shows are not supported and fail at once with -1.
     */
    @Override
    public void showFullScreenVideo(String placementId, OnAdapterVideoShowListener listener) {
        if (listener != null) {
            listener.onVideoError( -1, "not support");
        }
    }

    /**
     * Writes at error level, and only when logable is true.
     */
    private void errorLog(String tag, String msg){
        if(logable){
            Log.e(tag, msg);
        }
    }


    private boolean isInPeriodTime(long timeStamp, long expiredTimeSeconds) {

        return System.currentTimeMillis() - timeStamp < expiredTimeSeconds * 1000;
    }


    /**
     * Removes the stored rewarded ad for the id. Empty ids are ignored, and an unknown id has no
     * effect.
     */
    public void clearShowedReward(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            rewardedVideoAds.remove(adId);
        }
    }
}
