/*
 * Base for each ad network's adapter. It keeps the Android context and the listener passed to init
 * or initForResult, per-placement video load state, and the show listeners. It declares the load,
 * show, availability and destroy calls for interstitials, full-screen and rewarded video, plain
 * video, natives and banners. init or initForResult must run before anything that needs the
 * context, because the context stays null until then. Availability is asked by adId for
 * interstitials and rewarded videos, by placement id for full-screen video, and with no argument
 * for banners.
 */
package com.talvirio.sdk.ads.mediation;

import android.content.Context;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One ad network behind the SDK's formats. Loaded ads are handed out as SDK entities that carry
 * the adId under which the adapter keeps the network's own ad.
 */
public abstract class AbstractAdapter {

    protected final String name;
    /**
     * Null until init or initForResult runs. Each call replaces it, so the last one wins.
     */
    protected Context context;
    /**
     * Set only by init; initForResult leaves it as it was.
     */
    protected OnVideoPlacementAvailableListener availableListener;
    /**
     * Set only by initForResult; init leaves it as it was.
     */
    protected OnAdapterInitListener initListener;

    /**
     * Per placement: a video load is running (true) or was shown (false), and whether its video
     * is available.
     */
    protected Map<String, Boolean> hasLoad = new HashMap<>();
    /**
     * resetState clears both maps together for a placement.
     */
    protected Map<String, Boolean> availableMap = new HashMap<>();

    /**
     * Show listeners by adId (interstitial, video) or by placement id (video, native templates).
     */
    protected Map<String, OnInterstitialShowListener> interstitialShowListeners = new HashMap<>();
    protected Map<String, OnAdapterVideoShowListener> videoShowListeners = new HashMap<>();
    protected Map<String, OnNativeTemplateStateListener> templateListeners = new HashMap<>();

    public AbstractAdapter(String name) {
        this.name = name;
    }

    public void init(String placementId, BaseContext context, AdUnitEntity adUnit,
                     OnVideoPlacementAvailableListener availableListener) {
        // Keeps the Android context taken out of the SDK's context wrapper, not the wrapper
        // itself.
        this.context = context.getContext();
        this.availableListener = availableListener;
    }

    /**
     * Keeps the context and the listener; an adapter that overrides it tells the listener when
     * its network is ready.
     */
    public void initForResult(String placementId, BaseContext context, AdUnitEntity adUnit,
                              OnAdapterInitListener listener) {
        this.context = context.getContext();
        this.initListener = listener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A new id on every call, so that each load has its own.
     */
    protected String generateAdId(String placementId) {
        // For example, placement "max_banner" gives "max_banner_" followed by a random UUID, so
        // two loads of one placement never share an id.
        return placementId + "_" + UUID.randomUUID();
    }

    /**
     * Forgets the placement's video load state.
     */
    public void resetState(String placementId) {
        // Only the video state is cleared; show listeners and loaded ads stay.
        // AdUnitManager.resetAllAdapterState calls this on every adapter it has made.
        hasLoad.remove(placementId);
        availableMap.remove(placementId);
    }

    public abstract void loadInterstitialAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placement,
                                            OnInterstitialLoadListener listener);

    public abstract void showInterstitialAd(InterstitialAd interstitialAd, OnInterstitialShowListener listener);

    /**
     * Keyed by adId, like isRewardedVideoAvailable, so it asks about one loaded ad rather than a
     * placement.
     */
    public abstract boolean isInterstitialAvailable(String adId);

    /**
     * Unlike the other loads, full-screen video gets no AdUnitEntity. It is shown and checked by
     * placement id, not by an ad entity.
     */
    public abstract void loadFullScreenVideo(AdSize adSize, PlacementEntity placement, OnVideoLoadListener listener);

    public abstract void showFullScreenVideo(String placementId, OnAdapterVideoShowListener listener);

    public abstract boolean isVideoAvailable(String placementId);

    public abstract void loadRewardedVideo(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placement,
                                           OnRewardedVideoLoadListener listener);

    public abstract void showRewardedVideo(RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener listener);

    public abstract boolean isRewardedVideoAvailable(String adId);

    /**
     * Reports through OnVideoRequestListener, not through OnVideoLoadListener as
     * loadFullScreenVideo does.
     */
    public abstract void loadVideo(AdSize adSize, PlacementEntity placement, OnVideoRequestListener listener);

    public abstract void loadNativeAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placement,
                                      int nativeType, OnNativeLoadListener listener);

    /**
     * Natives are shown, checked, titled and destroyed by entity.
     */
    public abstract void showNativeAd(NoxNativeView noxNativeView, NativeAd nativeAd, OnNativeShowListener listener);

    public abstract void destroyNativeAd(NativeAd nativeAd);

    public abstract boolean isNativeAdValid(NativeAd nativeAd);

    public abstract String getNativeAdTitle(NativeAd nativeAd);

    public abstract void fillNoxMediaView(NoxMediaView noxMediaView, NativeAd nativeAd, NoxMediaListener listener);

    public abstract void loadBannerAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placement,
                                      NoxBannerView noxBannerView, OnBannerAdListener listener);

    /**
     * Takes the entity a load handed out, so a banner is shown and destroyed by its entity, while
     * isBannerAvailable asks about the adapter as a whole.
     */
    public abstract void showBannerAd(NoxBannerView noxBannerView, BannerAd bannerAd, OnBannerShowListener listener);

    public abstract void destroyBannerAd(BannerAd bannerAd);

    public abstract boolean isBannerAvailable();
}
