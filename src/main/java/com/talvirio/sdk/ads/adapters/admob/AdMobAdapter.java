/*
 * Connects the SDK's mediation layer to Google Mobile Ads, loading and showing interstitial,
 * full-screen video, rewarded, native and banner ads through one AbstractAdapter subclass. Each
 * load builds a Google ad object and attaches a listener or callback. On success it stores that
 * object in a map and hands the caller an SDK entity that carries the key, and the matching show,
 * availability, destroy and clear methods later find the Google object again by that key. Most
 * paths key by an id from generateAdId, while the full-screen video path keys by placement id. Ad
 * callbacks forward events to registered show listeners and record lifecycle events with
 * MediationActionLog and FirebaseLog. init passes its arguments to the base class and initializes
 * MobileAds once per instance.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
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
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class AdMobAdapter extends AbstractAdapter {
    private final static String TAG = "AdMobAdapter";

    /**
     * Read once from the build configuration. When it is false, errorLog drops every diagnostic
     * message, so none of the adapter's logging reaches Logcat.
     */
    private static boolean logable = BuildConfig.LOG_DEBUG;

    /**
     * Per-instance guard so MobileAds.initialize and setAppMuted run only on the first init call.
     * Later init calls with a different network app id still reach the base class but do not
     * re-initialize the Google SDK.
     */
    private boolean isInit = false;

    /**
     * Google interstitials by key. loadInterstitialAd stores each one under its generated ad id
     * only after it loads, while loadFullScreenVideo stores under the placement id at request
     * time, so lookups here may use either kind of key.
     */
    private Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Loaded rewarded ads by generated ad id. An entry appears only in onRewardedAdLoaded and is
     * removed when the ad closes, when showRewardedVideo finds it unloaded, or through
     * clearShowedReward.
     */
    private Map<String, RewardedAd> rewardedAds = new HashMap<>();

    //native
    private Map<String, UnifiedNativeAd> nativeAdmobAppInstallCachedSources = new HashMap<>();
    /**
     * nativeAdmobAppInstallCachedSources is filled at load time by saveAdmobAppInstallSource. This
     * second map is filled lazily: getAdmobAppInstallImpressionSource copies the cached entry for
     * an ad id into it each time it is asked, and getAdmobAppInstallSource reads only from here.
     */
    private Map<String, UnifiedNativeAd> nativeAdmobAppInstallImpressionSources = new HashMap<>();
    /**
     * Held while saveAdmobAppInstallSource writes the cached map and while
     * getAdmobAppInstallImpressionSource copies an entry from the cached map into the impression
     * map.
     */
    private final Object nativeAdmobImpressionLock = new Object();


    //banner
    private Map<String, Boolean> bannerLoad = new HashMap<>();
    /**
     * Loaded AdView per generated banner ad id. It is written on the first onAdLoaded, read by
     * showBannerAd and destroyBannerAd, and removed by destroyBannerAd.
     */
    private Map<String, AdView> admobBannerViews = new HashMap<>();

    /**
     * Factory used in place of the constructor. It returns null when ConfigCheckHelper rejects the
     * MobileAds class name, so an adapter exists only when that check passes and callers must
     * handle null otherwise.
     */
    public static AdMobAdapter setupAdapter(String sdkName){
        if(ConfigCheckHelper.checkIfPackageMainClass("com.google.android.gms.ads.MobileAds")){
            return new AdMobAdapter(sdkName);
        }
        return null;
    }

    /**
     * Only passes the network name to the base class. setupAdapter is the path that guards
     * creation.
     */
    public AdMobAdapter(String sdkName) {
        super(sdkName);
    }

    @Override
    public void init(String sdkName, BaseContext context, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener availableListener) {
        // The base init runs on every call, before the one-time Google SDK setup below.
        super.init(sdkName, context, adUnitEntity, availableListener);

        if (!isInit){
            isInit = true;
            // The Google SDK is initialized with the network app id of the ad unit passed to the
            // first init.
            MobileAds.initialize(context.getContext(), adUnitEntity.getNetworkAppId());
            // Mutes ad audio for the whole app through the Google SDK.
            MobileAds.setAppMuted(true);
        }
    }

    @Override
    public void loadInterstitialAd(@NonNull AdUnitEntity adUnitEntity, @NonNull AdSize adSize, @NonNull final PlacementEntity placement, @Nullable final OnInterstitialLoadListener listener) {

        final String placementId = placement.getPlacementId();
        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String bidRequestId = placement.getBidRequestId();
        final String sessionId = placement.getConfigSessionId();

        // The generated id, not the placement id, keys this load in interstitialAds and
        // interstitialShowListeners. It travels back to showInterstitialAd inside the returned
        // entity.
        final String adId = generateAdId(placementId);

        // Both trackers record the request start before the Google SDK is called. Success and
        // failure records come later from the listener.
        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, sourceId, appId);

        final InterstitialAd interstitialAd = new InterstitialAd(getContext());

        // With no source id, the request fails synchronously with -1. No listener is attached and
        // no request is sent, and the load listener is told before this method returns.
        if (TextUtils.isEmpty(sourceId)){
            if (null != listener){
                listener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }

        interstitialAd.setAdUnitId(sourceId);
        // Google reports everything for this interstitial through this one listener. Load results
        // go to the load listener captured here, while show events go to whatever show listener
        // showInterstitialAd has registered under adId.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                errorLog(TAG, "loadInterstitialAd  onAdClosed");
                // The show listener is looked up at close time because showInterstitialAd
                // registers it only after the load has finished.
                final OnInterstitialShowListener listener = interstitialShowListeners.get(adId);
                if (null != listener) {
                    listener.onInterstitialClose();
                }

                // Closing counts toward the placement's frequency and resets adapter state for the
                // placement before this ad's listener and stored ad are dropped.
                AdPlacementManager.getInstance().increaseFrequency(AdMobAdapter.this.context,placementId);
                AdUnitManager.getInstance().resetAllAdapterState(placementId);
                if (interstitialShowListeners.containsKey(adId)){
                    interstitialShowListeners.remove(adId);
                }
                // Removing the interstitial makes isInterstitialAvailable false for this ad id, so
                // a closed ad cannot be shown again through showInterstitialAd.
                clearShowedInterstitial(adId);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                errorLog(TAG, "loadInterstitialAd  onAdFailedToLoad---i:"+errorCode);
                // The Google error code goes straight to the load listener. Nothing is stored, so
                // interstitialAds has no entry for this ad id.
                if (null != listener){
                    listener.onInterstitialLoadFailed(errorCode, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "admob load error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                errorLog(TAG, "loadInterstitialAd  onAdLeftApplication");
                // Leaving the app is what counts as a click here. The show listener and both click
                // trackers fire from this callback, while onAdClicked below only logs.
                if (interstitialShowListeners.get(adId) != null){
                    interstitialShowListeners.get(adId).onInterstitialClick();
                }

                // click track
                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                errorLog(TAG, "loadInterstitialAd  onAdOpened");
                // Opening the ad is treated as the impression. onAdImpression below only logs.
                if (interstitialShowListeners.get(adId) != null){
                    interstitialShowListeners.get(adId).onInterstitialImpression();
                }

                //impression track
                MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                errorLog(TAG, "loadInterstitialAd  onAdLoaded");
                // The ad is stored before the load listener runs, so a caller that shows the ad
                // from inside onInterstitialLoadSuccess already finds it loaded.
                interstitialAds.put(adId, interstitialAd);
                // The SDK entity carries every id that later show and tracking code needs. adId is
                // the one showInterstitialAd uses to find the Google object.
                com.talvirio.sdk.ads.entity.InterstitialAd noxInterstitialAd = new com.talvirio.sdk.ads.entity.InterstitialAd();
                noxInterstitialAd.setPlacementId(placementId);
                noxInterstitialAd.setNetworkSourceName("AdMob");
                noxInterstitialAd.setSourceType("AdMob");
                noxInterstitialAd.setBidRequestId(bidRequestId);
                noxInterstitialAd.setSessionId(sessionId);
                noxInterstitialAd.setAdId(adId);
                noxInterstitialAd.setSourceId(sourceId);
                noxInterstitialAd.setAppId(appId);
                if (null != listener){
                    listener.onInterstitialLoadSuccess(noxInterstitialAd);
                }
                errorLog(TAG, "rewarded loaded sourceId:" + sourceId);
                MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                errorLog(TAG, "loadInterstitialAd  onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                errorLog(TAG, "onAdImpression");
            }
        });
        // Results arrive asynchronously through the listener above. The empty AdRequest adds no
        // targeting.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void loadFullScreenVideo(@NonNull AdSize adSize, @NonNull final PlacementEntity placement, @Nullable final OnVideoLoadListener listener) {

        final String placementId = placement.getPlacementId();
        // hasLoad true marks an outstanding load for the placement, and availableMap false hides
        // the placement until onAdLoaded. Both maps are inherited and keyed by placement id, like
        // everything on this path.
        hasLoad.put(placementId, true);
        availableMap.put(placementId, false);
        final String sourceId = "";
        final String appId = "";
        final String bidRequestId = placement.getBidRequestId();
        final String sessionId = placement.getConfigSessionId();

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, sourceId, appId);

        final InterstitialAd interstitialAd = new InterstitialAd(getContext());
        // Stored under the placement id before the request completes, so showFullScreenVideo finds
        // it by placement and relies on isLoaded to tell whether it is ready.
        interstitialAds.put(placementId, interstitialAd);

        if (TextUtils.isEmpty(sourceId)){
            if (null != listener){
                listener.onLoadFailed(-1, "params error");
            }
            return;
        }

        interstitialAd.setAdUnitId(sourceId);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                errorLog(TAG, "loadInterstitialAd  onAdClosed");
                // showFullScreenVideo fills videoShowListeners, so close, click and start events
                // reach the listener of the most recent show for the placement.
                if (videoShowListeners.get(placementId) != null){
                    videoShowListeners.get(placementId).onVideoClose();
                }
                AdPlacementManager.getInstance().increaseFrequency(AdMobAdapter.this.context,placementId);
                AdUnitManager.getInstance().resetAllAdapterState(placementId);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                errorLog(TAG, "loadInterstitialAd  onAdFailedToLoad---i:"+errorCode);
                // A failed load keeps the placement unavailable for isVideoAvailable and passes
                // the Google error code to the load listener.
                availableMap.put(placementId, false);
                if (null != listener){
                    listener.onLoadFailed(errorCode, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "admob load error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                errorLog(TAG, "loadInterstitialAd  onAdLeftApplication");
                if (videoShowListeners.get(placementId) != null){
                    videoShowListeners.get(placementId).onVideoClick();
                }

                // click track
                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                errorLog(TAG, "loadInterstitialAd  onAdOpened");
                if (videoShowListeners.get(placementId) != null){
                    videoShowListeners.get(placementId).onVideoStart();
                }
                //impression track
                MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                errorLog(TAG, "loadInterstitialAd  onAdLoaded");
                // A load that completes after showFullScreenVideo has set hasLoad to false is
                // ignored. For example, load and then show before loading finishes: hasLoad
                // becomes false, so this late callback returns without marking the placement
                // available or telling the listener.
                if (hasLoad.containsKey(placementId)) {
                    if (!hasLoad.get(placementId)) {
                        return;
                    }
                }
                // From here isVideoAvailable returns true until a show, a new load or a failure
                // sets the flag back to false.
                availableMap.put(placementId, true);
                if (null != listener){
                    // The video entity carries no ad id. The placement id alone identifies it for
                    // showFullScreenVideo.
                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    videoAd.setSourceType("AdMob");
                    videoAd.setBidRequestId(bidRequestId);
                    videoAd.setSessionId(sessionId);
                    listener.onLoadSuccess(videoAd);
                }
                errorLog(TAG, "rewarded loaded sourceId:" + sourceId);
                MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                errorLog(TAG, "loadInterstitialAd  onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                errorLog(TAG, "onAdImpression");
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showFullScreenVideo(@NonNull String placementId, OnAdapterVideoShowListener listener) {
        // Clearing hasLoad first makes isVideoAvailable report false for this placement from now
        // on, and any onAdLoaded that arrives later is dropped.
        hasLoad.put(placementId, false);
        // Registered before showing so the load's AdListener, which looks listeners up by
        // placement id, can reach it on open, click and close.
        videoShowListeners.put(placementId, listener);
        InterstitialAd ad = interstitialAds.get(placementId);
        // Only a stored, fully loaded interstitial is shown. Otherwise the placement is marked
        // unavailable, the availability listener is told, and the show listener gets -1.
        if (null != ad && ad.isLoaded()) {
            ad.show();
        } else {
            availableMap.put(placementId, false);
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if (videoShowListeners.get(placementId) != null){
                videoShowListeners.get(placementId).onVideoError(-1, "third source error");
            }
        }
    }

    @Override
    public void loadRewardedVideo(@NonNull AdUnitEntity adUnitEntity, @NonNull AdSize adSize, @NonNull final PlacementEntity placement, @Nullable final OnRewardedVideoLoadListener listener) {
        final String placementId = placement.getPlacementId();
        errorLog(TAG, "loadRewardedVideo put load pid true");

        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String bidRequestId = placement.getBidRequestId();
        final String sessionId = placement.getConfigSessionId();

        // Checked before anything is logged or created, so an empty source id fails with -1 and
        // leaves no tracking record.
        if (TextUtils.isEmpty(sourceId)){
            if (null != listener){
                listener.onLoadFailed(-1, "params error");
            }
            return;
        }

        // The generated id keys the loaded ad in rewardedAds and travels back to showRewardedVideo
        // inside the returned entity.
        final String adId = generateAdId(placementId);

        // Built with the adapter's context field. The same field must be an Activity later for
        // showRewardedVideo to accept the ad.
        final RewardedAd rewardedAd = new RewardedAd(context, sourceId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Stored before the load listener runs, so showing from inside onLoadSuccess finds
                // the ad.
                rewardedAds.put(adId, rewardedAd);
                RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();
                rewardedVideoAd.setPlacementId(placementId);
                rewardedVideoAd.setSourceType("AdMob");
                rewardedVideoAd.setNetworkSourceName("AdMob");
                rewardedVideoAd.setBidRequestId(bidRequestId);
                rewardedVideoAd.setSessionId(sessionId);
                rewardedVideoAd.setAdId(adId);
                rewardedVideoAd.setSourceId(sourceId);
                rewardedVideoAd.setAppId(appId);
                if (null != listener){
                    listener.onLoadSuccess(rewardedVideoAd);
                }
                errorLog(TAG, "rewarded loaded sourceId:" + sourceId);
                MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoAdFailedToLoad---i:"+errorCode);
                // A failed rewarded load also tells the availability listener that the placement
                // has no video, which the interstitial path does not do.
                if (null != availableListener) {
                    availableListener.onVideoPlacementAvailableListener(placementId, false);
                }
                if (null != listener){
                    listener.onLoadFailed(errorCode, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "admob load error");
                clearShowedReward(adId);
            }
        };

        // Start is logged just before the request, so it precedes the success or failure record
        // written by the callback.
        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, sourceId, appId);

        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    @Override
    public void showRewardedVideo(@NonNull RewardedVideoAd rewardedVideoAd, @Nullable final OnAdapterVideoShowListener showListener) {
        errorLog(TAG, "showRewardedVideo - put pid false");
        // A null entity fails here. Below, a missing ad id, a missing placement id, or a context
        // that is not an Activity fails the same way: -1 and no show.
        if (null == rewardedVideoAd){
            if (null != showListener){
                showListener.onVideoError(-1, "third params error");
            }
            return;
        }

        // All tracking ids come from the entity, so impression records use the same ids as the
        // load that produced it.
        final String adId = rewardedVideoAd.getAdId();
        final String appId = rewardedVideoAd.getAppId();
        final String sourceId = rewardedVideoAd.getSourceId();
        final String bidRequestId = rewardedVideoAd.getBidRequestId();
        final String sessionId = rewardedVideoAd.getSessionId();
        final String placementId = rewardedVideoAd.getPlacementId();

        // RewardedAd.show needs an Activity, so the adapter's context must be one. The ad id must
        // be the one set in onRewardedAdLoaded.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(placementId) || null == context || !(context instanceof Activity)){
            if (null != showListener){
                showListener.onVideoError(-1, "third params error");
            }
            return;
        }

        // Looked up by the entity's ad id, so only entities produced by this adapter's
        // loadRewardedVideo can be shown here.
        RewardedAd rewardedAd = rewardedAds.get(adId);
        if (null != rewardedAd && rewardedAd.isLoaded()){
            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                // The callback is created per show and captures this show's listener and tracking
                // ids.
                @Override
                public void onRewardedAdOpened() {
                    errorLog(TAG, "showRewardVideo  onRewardedVideoAdOpened");
                    if (null != showListener){
                        showListener.onVideoStart();
                    }

                    //impression track
                    MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
                }

                @Override
                public void onRewardedAdClosed() {
                    // Closing drops the stored ad, so isRewardedVideoAvailable turns false for
                    // this ad id and the same entity cannot be shown twice.
                    errorLog(TAG, "showRewardVideo  onRewardedVideoAdClosed");
                    if (null != showListener){
                        showListener.onVideoClose();
                    }
                    clearShowedReward(adId);
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    errorLog(TAG, "showRewardVideo  onRewarded");
                    if (null != showListener){
                        // Only the reward amount, as a decimal string, and the placement id reach
                        // the listener. The reward type from RewardItem is not forwarded.
                        int amount = rewardItem.getAmount();
                        showListener.onVideoRewarded(String.valueOf(amount), placementId);
                    }
                    // The server-side reward callback goes through the RewardedContext registered
                    // in ContextProxy under that key. It is skipped when none is registered, and
                    // it runs even when showListener is null.
                    RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
                    if (null != rewardedContext){
                        rewardedContext.invokeServerCallback(placementId);
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // A show failure only reports the Google error code. The ad stays in
                    // rewardedAds.
                    if (null != showListener){
                        showListener.onVideoError(errorCode, "admob reward show error");
                    }

                }
            };
            rewardedAd.show((Activity) context, rewardedAdCallback);
        } else {
            // Missing or not yet loaded ad: the placement is reported unavailable, the listener
            // gets -1, and any stale entry is dropped.
            if (null != availableListener){
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if (null != showListener){
                showListener.onVideoError(-1, "third source error");
            }
            clearShowedReward(adId);
        }
    }

    @Override
    public void showInterstitialAd(@NonNull com.talvirio.sdk.ads.entity.InterstitialAd interstitialAd, @Nullable OnInterstitialShowListener listener) {
        errorLog(TAG, "showInterstitialAd - put pid false");
        // Null entities and, below, empty ad ids are rejected with -1 before any lookup.
        if (null == interstitialAd){
            if (null != listener){
                listener.onInterstitialError(-1, "third params error");
            }
            return;
        }

        String adId = interstitialAd.getAdId();
        if (TextUtils.isEmpty(adId)){
            if (null != listener){
                listener.onInterstitialError(-1, "third params error");
            }
            return;
        }

        InterstitialAd admobInterstitialAd = interstitialAds.get(adId);
        if (null != admobInterstitialAd && admobInterstitialAd.isLoaded()){
            // The listener is registered under the ad id before show, because the load's
            // AdListener reads interstitialShowListeners when the ad opens, is clicked and closes.
            interstitialShowListeners.put(adId, listener);
            admobInterstitialAd.show();
        } else {
            if (null != listener){
                listener.onInterstitialError(-1, "third source error");
            }
            // A missing or unloaded interstitial is removed, so isInterstitialAvailable stays
            // false for this ad id.
            clearShowedInterstitial(adId);
        }
    }


    @Override
    public boolean isRewardedVideoAvailable(@NonNull String id) {

        // id is the generated ad id from the rewarded entity. The result is true only when an
        // entry exists and the Google ad reports itself loaded.
        if (rewardedAds.containsKey(id)) {
            RewardedAd rewardedAd = rewardedAds.get(id);
            return null != rewardedAd && rewardedAd.isLoaded();
        }

        return false;
    }

    @Override
    public boolean isVideoAvailable(@NonNull String placementId) {
        // Both flags must hold: hasLoad true, which a load sets and a show clears, and
        // availableMap true, which onAdLoaded sets. After a successful load both are true and this
        // returns true. After showFullScreenVideo, hasLoad is false and this returns false even
        // though the ad is still loaded.
        if (hasLoad.containsKey(placementId) && hasLoad.get(placementId)) {
            if (availableMap.containsKey(placementId)) {
                return availableMap.get(placementId);
            }
        }
        return false;
    }

    @Override
    public boolean isInterstitialAvailable(@NonNull String id) {
        // The key may be a generated interstitial ad id or a full-screen video placement id, since
        // both paths share interstitialAds.
        if (interstitialAds.containsKey(id)) {
            InterstitialAd interstitialAd = interstitialAds.get(id);
            return null != interstitialAd && interstitialAd.isLoaded();
        }

        return false;
    }

    @Override
    public boolean isBannerAvailable() {
        // Always false. Banner readiness is reported only through the onAdLoaded listener in
        // loadBannerAd.
        return false;
    }

    /**
     * Removing an absent key changes nothing, so this can be called for ads that never loaded.
     */
    public void clearShowedInterstitial(@NonNull String key){
        if (interstitialAds.containsKey(key)){
            interstitialAds.remove(key);
        }
    }

    /**
     * Called on close, on failed load and on failed lookup. Removing an absent key is a no-op.
     */
    public void clearShowedReward(@NonNull String key){
        rewardedAds.remove(key);
    }


    //video
    @Override
    public void loadVideo(@NonNull AdSize adSize, @NonNull final PlacementEntity placement, @Nullable final OnVideoRequestListener listener) {
        // hasLoad true for the placement is the first condition isVideoAvailable checks. This path
        // writes no availableMap entry of its own.
        final String placementId = placement.getPlacementId();
        hasLoad.put(placementId, true);
        final String bidRequestId = placement.getBidRequestId();
        final String sessionId = placement.getConfigSessionId();

        // Tracking records on this path carry empty source and app ids.
        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, "", "", bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, "", "");

        String unitId = "";
        if (TextUtils.isEmpty(unitId)){
            if (null != listener){
                listener.onRequestFailed(-1, "params error");
            }
            return;
        }

        // AdLoader requests one native ad. A non-null result becomes a VideoAd entity reported to
        // the request listener, and a null one fails with no source.
        new AdLoader.Builder(getContext(), unitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        if (null != nativeAd){
                            errorLog(TAG, "adload finish:"+nativeAd);
                            errorLog(TAG, "adload finish:headline:::"+nativeAd.getHeadline());
                            errorLog(TAG, "adload finish:icon:::"+nativeAd.getIcon());
                            errorLog(TAG, "adload finish:images:::"+nativeAd.getImages());
                            errorLog(TAG, "adload finish:starRating:::"+nativeAd.getStarRating());
                            errorLog(TAG, "adload finish:adChoicesInfo:::text::::"+nativeAd.getAdChoicesInfo());
                            errorLog(TAG, "adload finish:body::::"+nativeAd.getBody());
                            errorLog(TAG, "adload finish:calltoAction::::"+nativeAd.getCallToAction());
                            VideoAd videoAd = new VideoAd();
                            videoAd.setPlacementId(placementId);
                            videoAd.setSourceType("AdMob");
                            videoAd.setBidRequestId(bidRequestId);
                            videoAd.setSessionId(sessionId);

                            saveAdmobAppInstallSource(placementId, videoAd, nativeAd);

                            if (null != listener){
                                listener.onRequestSuccess(videoAd);
                            }
                            MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, "", "", bidRequestId, sessionId);
                            FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, "", "");
                        } else {
                            if (null != listener){
                                listener.onRequestFailed(-1, "no source");
                            }
                        }
                    }
                })
                .withAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        errorLog(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        errorLog(TAG, "onAdFailedToLoad");
                        // The listener always gets -1 here. The Google error code goes only to the
                        // Firebase failure event.
                        if (null != listener){
                            listener.onRequestFailed(-1, "load source failed");
                        }
                        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, "", "", errorCode, "admob load error");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        errorLog(TAG, "onAdClosed");
                        // On this path, leaving the app is recorded as a click and opening as an
                        // impression. Neither reaches the request listener.
                        MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, "", "", bidRequestId, sessionId);
                        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, "", "");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        errorLog(TAG, "onAdOpened");
                        MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, "", "", bidRequestId, sessionId);
                        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, "", "");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        errorLog(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        errorLog(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        errorLog(TAG, "onAdImpression");
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    //native
    @Override
    public void loadNativeAd(@NonNull AdUnitEntity adUnitEntity, @NonNull AdSize adSize, @NonNull final PlacementEntity placement, final int templateType, @Nullable final OnNativeLoadListener listener) {
        // Template 1 is refused before any request, matching the not support answer showNativeAd
        // gives for that template.
        if (templateType == 1){
            if (null != listener){
                listener.onNativeLoadFailed(-1, "type not support");
            }
            return;
        }

        final String placementId = placement.getPlacementId();
        final String bidRequestId = placement.getBidRequestId();
        final String sessionId = placement.getConfigSessionId();
        errorLog(TAG, "loadNativeAd");

        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        // AdLoader.Builder needs a context, so a missing one fails here with params error, just
        // like an empty source id.
        if (TextUtils.isEmpty(sourceId) || null == getContext()){
            if (null != listener){
                listener.onNativeLoadFailed(-1, "params error");
            }
            return;
        }

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, sourceId, appId);

        // One load yields at most one UnifiedNativeAd, delivered to the listener as a one-element
        // list.
        new AdLoader.Builder(getContext(), sourceId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // A null ad in the success callback is reported to the listener as a
                        // failure with -1.
                        if (null != nativeAd){
                            errorLog(TAG, "adload finish:"+nativeAd);
                            errorLog(TAG, "adload finish:headline:::"+nativeAd.getHeadline());
                            errorLog(TAG, "adload finish:icon:::"+nativeAd.getIcon());
                            errorLog(TAG, "adload finish:images:::"+nativeAd.getImages());
                            errorLog(TAG, "adload finish:starRating:::"+nativeAd.getStarRating());
                            errorLog(TAG, "adload finish:adChoicesInfo:::text::::"+nativeAd.getAdChoicesInfo());
                            errorLog(TAG, "adload finish:body::::"+nativeAd.getBody());
                            errorLog(TAG, "adload finish:calltoAction::::"+nativeAd.getCallToAction());

                            NativeAd noxNativeAd = new NativeAd();
                            noxNativeAd.setPlacementId(placementId);
                            noxNativeAd.setNetworkSourceName("AdMob");
                            noxNativeAd.setSourceType("AdMob");
                            // showNativeAd switches on this template type to choose the layout.
                            noxNativeAd.setTemplateType(templateType);
                            // isNativeAdValid measures its one-hour window from this load time in
                            // milliseconds.
                            noxNativeAd.setCreateTime(System.currentTimeMillis());
                            noxNativeAd.setBidRequestId(bidRequestId);
                            noxNativeAd.setSessionId(sessionId);
                            noxNativeAd.setSourceId(sourceId);
                            noxNativeAd.setAppId(appId);

                            // Assigns the generated adId to noxNativeAd before the listener sees it.
                            // The entity's adId is the only key for later show, destroy and
                            // validity lookups.
                            saveAdmobAppInstallSource(placementId, noxNativeAd, nativeAd);
                            List<NativeAd> nativeAds = new ArrayList<>();
                            nativeAds.add(noxNativeAd);

                            if (null != listener){
                                listener.onNativeLoadSuccess(nativeAds);
                            }
                            MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                            FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, sourceId, appId);

                        } else {
                            if (null != listener){
                                listener.onNativeLoadFailed(-1, "success but null");
                            }
                        }
                    }
                })
                .withAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        errorLog(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        errorLog(TAG, "onAdFailedToLoad");
                        // The Google error code reaches the native load listener unchanged, unlike
                        // the banner path.
                        if (null != listener){
                            listener.onNativeLoadFailed(errorCode, "admob load error");
                        }
                        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "admob load error");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // For native ads, clicks come from onAdClicked below, so leaving the app
                        // only logs.
                        super.onAdLeftApplication();
                        errorLog(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        errorLog(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        errorLog(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        errorLog(TAG, "onAdClicked");

                        // templateListeners is keyed by placement id, so the click goes to the
                        // listener registered by the latest showNativeAd call for this placement.
                        if (null != templateListeners.get(placementId)) {
                            templateListeners.get(placementId).onTemplateClick();
                        }

                        MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, sourceId, appId);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        errorLog(TAG, "onAdImpression");
                        errorLog(TAG, "impression sessionId:"+sessionId+"---bidRequestId:"+bidRequestId);

                        // Native impressions come from the SDK's onAdImpression, not from
                        // onAdOpened as on the interstitial path.
                        if (null != templateListeners.get(placementId)) {
                            templateListeners.get(placementId).onTemplateImpression();
                        }

                        MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setImageOrientation(2)
                        .build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showNativeAd(NoxNativeView noxNativeView, NativeAd nativeAd, OnNativeShowListener listener) {
        // Both the view and the entity are required. Otherwise the listener gets -1 and nothing is
        // drawn.
        if (null != nativeAd && null != noxNativeView){
            int templateType = nativeAd.getTemplateType();
            // Calling the impression getter also copies the cached Google ad into the impression
            // map. The result is null when the ad id has no cached entry, and it is handed on to
            // the view as is.
            final UnifiedNativeAd source = getAdmobAppInstallImpressionSource(nativeAd.getAdId());
            // The ad's impression and clicks come back through the load's AdListener, which looks
            // the show listener up by placement id.
            templateListeners.put(nativeAd.getPlacementId(), listener);

            // Each drawn template first empties noxNativeView, so the new layout is its only
            // child. Unknown template types fall to default, which draws nothing and does not tell
            // the listener.
            switch (templateType){
                // -1: layout supplied by the caller through a CustomNoxNativeView
                case -1:
                    if (noxNativeView instanceof CustomNoxNativeView){
                        AdMobCustomNativeViewFiller.fillAdmobNative((CustomNoxNativeView) noxNativeView, nativeAd, source, listener);
                    } else {
                        if (null != listener){
                            listener.onTemplateError(-1, "not support");
                        }
                    }
                    break;
                case 1:
                    if (null != listener){
                        listener.onTemplateError(-1, "not support");
                    }
                    break;
                // Templates 2 and 4 both use AdMobBottomInstallView with no style settings copied
                // from noxNativeView.
                case 2:
                    AdMobBottomInstallView bottomInstallView = new AdMobBottomInstallView(getContext());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(bottomInstallView);
                    bottomInstallView.show(nativeAd, source, listener);
                    break;
                case 3:
                    AdMobSimpleFeedView feedView = new AdMobSimpleFeedView(getContext());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(feedView);
                    feedView.show(nativeAd, source, listener);
                    break;
                case 4:
                    AdMobBottomInstallView bottomInstallView2 = new AdMobBottomInstallView(getContext());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(bottomInstallView2);
                    bottomInstallView2.show(nativeAd, source, listener);
                    break;
                // Templates 5 and 7 copy the background color and both call-to-action colors from
                // noxNativeView before showing. Template 6 copies only the background drawable,
                // and template 8 copies the drawable and all three colors.
                case 5:
                    AdMobBottomInstallView2 boxInstallView2 = new AdMobBottomInstallView2(getContext());
                    boxInstallView2.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                    boxInstallView2.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                    boxInstallView2.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(boxInstallView2);
                    boxInstallView2.show(nativeAd, source, listener);
                    break;
                case 6:
                    AdMobNativeCardView nativeCardView = new AdMobNativeCardView(getContext());
                    nativeCardView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(nativeCardView);
                    nativeCardView.show(nativeAd, source, listener);
                    break;
                case 7:
                    AdMobMagicFloatView magicFloatView = new AdMobMagicFloatView(getContext());
                    magicFloatView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                    magicFloatView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                    magicFloatView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(magicFloatView);
                    magicFloatView.show(nativeAd, source, listener);
                    break;
                case 8:
                    AdMobAutoFillBottomView autoFillBottomView = new AdMobAutoFillBottomView(getContext());
                    autoFillBottomView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                    autoFillBottomView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                    autoFillBottomView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                    autoFillBottomView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(autoFillBottomView);
                    autoFillBottomView.show(nativeAd, source, listener);
                    break;
                default:
                    break;
            }

            return;
        } else {
            if (null != listener){
                listener.onTemplateError(-1, "third params error");
            }
        }
    }

    @Override
    public void destroyNativeAd(NativeAd nativeAd) {
        if (null == nativeAd){
            return;
        }

        // The impression getter must run before removal because it writes the ad id back into the
        // impression map. Removing first would leave that entry behind.
        final String adId = nativeAd.getAdId();
        UnifiedNativeAd nativeAppInstallAd = getAdmobAppInstallImpressionSource(adId);
        if (null != nativeAppInstallAd){
            // Destroying releases the Google native ad. The entity cannot be used afterwards,
            // since both maps lose its ad id.
            nativeAppInstallAd.destroy();
        }

        removeAdmobAppInstallSource(adId);
    }

    @Override
    public boolean isNativeAdValid(NativeAd nativeAd) {
        if (null == nativeAd){
            return false;
        }

        // Valid only while the Google ad is still cached and less than 3600 seconds have passed
        // since load. For an ad created at time t, a check at t + 3,599,999 ms passes and one at t
        // + 3,600,000 ms fails.
        UnifiedNativeAd nativeAppInstallAd = getAdmobAppInstallImpressionSource(nativeAd.getAdId());
        long createTime = nativeAd.getCreateTime();
        return null != nativeAppInstallAd && isInPeriodTime(createTime, 60*60);
    }

    @Override
    public String getNativeAdTitle(NativeAd nativeAd) {
        if (null == nativeAd){
            return null;
        }

        // Returns the Google headline, or null for a null entity or an ad id with no cached ad.
        UnifiedNativeAd nativeAppInstallAd = getAdmobAppInstallImpressionSource(nativeAd.getAdId());
        if (null != nativeAppInstallAd) {
            return nativeAppInstallAd.getHeadline();
        }
        return null;
    }

    @Override
    public void fillNoxMediaView(NoxMediaView mediaView, NativeAd nativeAd, NoxMediaListener mediaListener) {
        if (null == mediaView){
            return;
        }

        // A new Google MediaView replaces whatever mediaView held and fills it in both directions.
        MediaView admobMediaView = new MediaView(mediaView.getContext());
        FrameLayout.LayoutParams admobMediaViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        mediaView.removeAllViews();
        mediaView.addView(admobMediaView, admobMediaViewLayoutParams);
    }


    //save admob
    public void saveAdmobAppInstallSource(String placementId, NativeAd nativeAd, UnifiedNativeAd nativeAppInstallAd) {
        // Each call generates a new id and overwrites the entity's ad id, so saving the same
        // entity twice leaves it pointing only at the second cache entry.
        final String adId = generateAdId(placementId);
        nativeAd.setAdId(adId);

        synchronized (nativeAdmobImpressionLock) {
            this.nativeAdmobAppInstallCachedSources.put(adId, nativeAppInstallAd);
        }
    }

    public void saveAdmobAppInstallSource(String placementId, VideoAd videoAd, UnifiedNativeAd nativeAppInstallAd) {
    }

    /**
     * Reads only the impression map, so it returns null for an ad id until
     * getAdmobAppInstallImpressionSource has copied it there.
     */
    public UnifiedNativeAd getAdmobAppInstallSource(final String adId) {
        if (!this.nativeAdmobAppInstallImpressionSources.containsKey(adId)) {
            return null;
        } else {
            return this.nativeAdmobAppInstallImpressionSources.get(adId);
        }
    }

    public UnifiedNativeAd getAdmobAppInstallCachedSource(final String adId) {
        // Empty and unknown ad ids both return null.
        if (TextUtils.isEmpty(adId) || !this.nativeAdmobAppInstallCachedSources.containsKey(adId)) {
            return null;
        } else {
            return this.nativeAdmobAppInstallCachedSources.get(adId);
        }
    }

    public UnifiedNativeAd getAdmobAppInstallImpressionSource(final String adId) {
        synchronized (nativeAdmobImpressionLock) {
            // An empty ad id returns null from inside the lock without touching either map.
            if (TextUtils.isEmpty(adId)) {
                return null;
            } else {
                // The cached entry, or null when there is none, is written to the impression map
                // on every call, so an unknown ad id gains an entry holding null.
                UnifiedNativeAd nativeAppInstallAd = this.nativeAdmobAppInstallCachedSources.get(adId);
                this.nativeAdmobAppInstallImpressionSources.put(adId, nativeAppInstallAd);
            }
        }

        // Returns what the copy above has just stored.
        return this.nativeAdmobAppInstallImpressionSources.get(adId);
    }

    public void removeAdmobAppInstallSource(final String adId) {
        // Both maps are cleared for the ad id. An empty id is ignored.
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        if (this.nativeAdmobAppInstallImpressionSources.containsKey(adId)) {
            this.nativeAdmobAppInstallImpressionSources.remove(adId);
        }

        if (this.nativeAdmobAppInstallCachedSources.containsKey(adId)) {
            this.nativeAdmobAppInstallCachedSources.remove(adId);
        }
    }

    //banner
    @Override
    public void loadBannerAd(@NonNull AdUnitEntity adUnitEntity, @NonNull AdSize adSize, @NonNull final PlacementEntity placement, @NonNull NoxBannerView bannerView, @Nullable final OnBannerAdListener listener) {
        // Banner loads key everything by a generated ad id, and the loaded AdView is kept until
        // destroyBannerAd.
        errorLog(TAG, "loadBannerAd");

        if (null == placement){
            if (null != listener){
                listener.onAdError(-1, "params error");
            }
            return;
        }

        final String placementId = placement.getPlacementId();
        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String bidRequestId = placement.getBidRequestId();
        final String sessionId = placement.getConfigSessionId();

        // Both the placement id and the source id are required. If either is empty, the load fails
        // with -1 before any AdView is created.
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(sourceId)){
            if (null != listener){
                listener.onAdError(-1, "params error");
            }
            return;
        }

        // This id keys bannerLoad and admobBannerViews and is set on the returned BannerAd for
        // showBannerAd and destroyBannerAd.
        final String adId = generateAdId(placementId);

        final AdView adView = new AdView(getContext());
        adView.setAdUnitId(sourceId);

        if (null == adSize){
            if (null != listener){
                listener.onAdError(-1, "size error");
            }
            return;
        }

        // Only exact sizes map to fixed Google sizes: 320x50 gives BANNER, 320x100 gives
        // LARGE_BANNER and 300x250 gives MEDIUM_RECTANGLE. Anything else, for example 728x90,
        // falls back to SMART_BANNER.
        if (adSize.getWidth() == 320 && adSize.getHeight() == 50){
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else if (adSize.getWidth() == 320 && adSize.getHeight() == 100){
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else if (adSize.getWidth() == 300 && adSize.getHeight() == 250){
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        }

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, sourceId, appId);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                errorLog(TAG, "banner onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The listener always gets -1. The SDK error code only goes into the Firebase
                // failure event.
                if (null != listener){
                    listener.onAdError(-1, "third load error");
                }
                errorLog(TAG, "banner onAdFailedToLoad");
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "admob load error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                errorLog(TAG, "banner onAdLeftApplication");
                // As with interstitials, leaving the app is what reaches the listener as a click.
                // onAdClicked only logs.
                if (null != listener){
                    listener.onAdClick();
                }
                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                errorLog(TAG, "banner onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // AdView can call onAdLoaded again for the same view. This check lets only the
                // first call log success and reach the listener.
                if (!bannerLoad.containsKey(adId)){
                    MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, sourceId, appId);

                    bannerLoad.put(adId, true);

                    BannerAd bannerAd = new BannerAd();
                    bannerAd.setPlacementId(placementId);
                    bannerAd.setNetworkSourceName("AdMob");
                    bannerAd.setSourceType("AdMob");
                    bannerAd.setCreateTime(System.currentTimeMillis());
                    bannerAd.setBidRequestId(bidRequestId);
                    bannerAd.setSessionId(sessionId);
                    bannerAd.setAdId(adId);
                    bannerAd.setAppId(appId);
                    bannerAd.setSourceId(sourceId);

                    // Stored before the listener runs, so showBannerAd called from inside
                    // onAdLoaded finds the view.
                    saveAdmobBannerViewByAdId(adId, adView);

                    if (null != listener) {
                        listener.onAdLoaded(bannerAd);
                    }

                    errorLog(TAG, "banner onAdLoaded");
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                errorLog(TAG, "banner onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                errorLog(TAG, "banner onAdImpression");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showBannerAd(NoxBannerView noxBannerView, BannerAd bannerAd, OnBannerShowListener listener) {
        // A null entity or container view fails with -1, and nothing is attached.
        if (null == bannerAd || null == noxBannerView){
            if (null != listener){
                listener.onBannerError(-1, "third params error");
            }
            return;
        }

        // Looked up by the entity's ad id. A banner that was destroyed or never loaded gives null
        // and a -1 source error.
        final AdView adView = getAdmobBannerView(bannerAd.getAdId());
        if (null != adView){
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The AdView wraps its content and sits centered horizontally in the container, which
            // is emptied first so the banner is its only child.
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            noxBannerView.removeAllViews();
            noxBannerView.addView(adView, param);

            // The source id for tracking is read back from the AdView's unit id, not from the
            // entity.
            String sourceId = adView.getAdUnitId();
            String placementId = bannerAd.getPlacementId();
            String appId = bannerAd.getAppId();
            // The impression is counted when the view is attached, not from the SDK's
            // onAdImpression, which only logs.
            MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bannerAd.getBidRequestId(), bannerAd.getSessionId());
            FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
            if (null != listener){
                listener.onBannerImpression();
            }
        } else {
            if (null != listener){
                listener.onBannerError(-1, "third source error");
            }
        }
    }

    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
        if (null == bannerAd){
            return;
        }

        final String adId = bannerAd.getAdId();
        AdView adView = getAdmobBannerView(adId);
        if (null != adView){
            // The listener is detached before destroy so no further callbacks run for this banner.
            // Afterwards the view leaves the map.
            adView.setAdListener(null);
            adView.destroy();
        }

        removeAdmobBannerView(adId);
    }

    /**
     * The three banner-view helpers are plain map accessors on admobBannerViews. A missing ad id
     * reads as null, and removing it does nothing.
     */
    private void saveAdmobBannerViewByAdId(final String adId, final AdView adView) {
        this.admobBannerViews.put(adId, adView);
    }

    private AdView getAdmobBannerView(final String adId) {
        if (this.admobBannerViews.containsKey(adId)) {
            return this.admobBannerViews.get(adId);
        } else {
            return null;
        }
    }

    private void removeAdmobBannerView(final String adId) {
        if (this.admobBannerViews.containsKey(adId)) {
            this.admobBannerViews.remove(adId);
        }
    }


    /**
     * All diagnostics go to Log.e at error level, but only when logable is set.
     */
    private void errorLog(String key, String value){
        if (logable){
            Log.e(key, value);
        }
    }

    /**
     * startTime is in milliseconds and delayTime in seconds. For delayTime 3600 the limit is
     * 3,600,000 ms, and the comparison is strict, so an age of exactly that many milliseconds is
     * already out of period.
     */
    private boolean isInPeriodTime(long startTime, long delayTime) {
        return System.currentTimeMillis() - startTime < delayTime * 1000L;
    }
}
