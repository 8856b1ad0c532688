/*
 * Keeps a per-placement (pid) cache of interstitial, rewarded video, banner and native ads, and
 * loads and shows them through a mediation adapter found by name. Each load method validates the
 * request, marks the pid as loading, stores the request in ConfigManager and passes a typed
 * callback to the adapter's initForResult. onLoaded and the four retry methods are not public;
 * they settle a load by success, by posting a delayed retry, or by giving up and clearing the
 * loading flag. isAdAvailable and takeBannerAd reuse the stored request to start a fresh load once
 * a slot is empty. The show methods take the cached ad before handing it to the adapter. Ads live
 * in static maps, while the loading, retry and wait-listener maps belong to the one instance that
 * getInstance creates lazily.
 */
package com.talvirio.sdk.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.ConfigManager;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.log.Logger;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;
import com.talvirio.sdk.util.DebugLog;
import com.talvirio.sdk.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class MediationHelper {

    /**
     * These four ad maps are static, so every instance shares one cache keyed by pid. Nothing in
     * this class puts an ad in; only the take methods write, and they set a slot to null, so
     * containsKey alone does not mean an ad is ready.
     */
    static Map<String, InterstitialAd> interstitialAds = new HashMap<>();

    static Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();

    static Map<String, BannerAd> bannerAds = new HashMap<>();

    static Map<String, NativeAd> nativeAds = new HashMap<>();

    /**
     * The value is true while a load for the pid is in progress and false once it has loaded or
     * the retry methods give up. No entry means the pid was never loaded.
     */
    Map<String, Boolean> loadStarted = new HashMap<>();

    /**
     * Consecutive retry count per pid, from 0 to 2, shared by all four retry methods. A retry
     * raises it, and onLoaded or a give-up puts it back to 0.
     */
    Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * At most one pending wait listener per pid; notifyWaitBack drops it after one call.
     */
    private Map<String, OnWaitListener> waitListeners = new HashMap<>();

    private static MediationHelper instance;

    /**
     * Bound to the main looper, so retry tasks run on the UI thread 3000 ms after they are posted,
     * whichever thread called the retry method.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds the key AdUnitManager looks adapters up by; for example, a mediation of "X" becomes
     * "XMediation". Every adapter lookup in this class goes through it.
     */
    private String getMediationName(String mediation) {
        return mediation + "Mediation";
    }

    public void setWaitListener(String pid, OnWaitListener listener) {
        // Replaces any listener already set for pid. onLoaded fires it once through notifyWaitBack
        // and then removes it.
        waitListeners.put(pid, listener);
    }

    public void removeWaitListener(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            waitListeners.remove(pid);
        }
    }

    public OnWaitListener getWaitListener(String pid) {
        if (waitListeners.containsKey(pid)) {
            return waitListeners.get(pid);
        }
        return null;
    }

    /**
     * Calls the pid's wait listener once and then drops the entry, so a later success for the same
     * pid reaches no listener unless a new one is set. Empty pids are ignored.
     */
    final void notifyWaitBack(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            OnWaitListener waitListener = getWaitListener(pid);
            if (waitListener != null) {
                waitListener.waitBack(pid);
            }
            removeWaitListener(pid);
        }
    }

    /**
     * A load callback's success: the pid's retries start over, it is no longer loading, and its
     * wait listener hears of it.
     */
    final void onLoaded(String pid) {
        retryCounts.put(pid, 0);
        loadStarted.put(pid, false);
        notifyWaitBack(pid);
    }

    /**
     * Creates the shared helper on the first call and returns that same object afterwards. The
     * loading, retry and wait-listener maps live on this object, so state set by one caller is
     * visible to others only through this instance.
     */
    public static MediationHelper getInstance() {
        if (instance == null) {
            instance = new MediationHelper();
        }
        return instance;
    }

    /**
     * Reports whether a cached ad for pid can be shown now, with the placement's ad type picking
     * the branch. Interstitial and rewarded ads need a non-empty ad id and pass the adapter's own
     * check. Native ads are checked by the adapter on the ad object itself. Banners need only a
     * non-empty ad id. Empty arguments, an unknown placement or an unlisted ad type give false.
     */
    public boolean isAdAvailable(String mediation, String pid) {
        boolean available = false;
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(mediation)) {
            return available;
        }
        PlacementEntity placement = ConfigManager.getInstance().getPlacement(pid);
        if (placement == null) {
            return available;
        }
        int adType = placement.getAdType();
        // ad types: 2 native, 3 rewarded video, 4 banner, 5 interstitial
        switch (adType) {
            case 5:
                NoxAd interstitialAd = getInterstitialAd(pid);
                if (interstitialAd != null) {
                    String adId = interstitialAd.getAdId();
                    if (!TextUtils.isEmpty(adId)) {
                        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(
                                getMediationName(mediation));
                        if (null != adapter) {
                            // The adapter is asked about the ad id, not the cached object.
                            available = adapter.isInterstitialAvailable(adId);
                        }
                    }
                } else {
                    // Checking availability can also start a load. This happens when no ad is
                    // cached, the pid has an entry of false (left by a finished load, or by the
                    // retry methods after giving up), and a stored request config exists. The
                    // new load has no listener. A pid that was never loaded has no entry and is
                    // left alone.
                    if (loadStarted.containsKey(pid) && !loadStarted.get(pid)) {
                        ConfigRequestTempEntity configTemp = ConfigManager.getInstance()
                                .getConfigTemp(pid);
                        if (null != configTemp) {
                            // The null listener means nobody hears if this background refill fails
                            // to start.
                            loadInterstitial(mediation, pid, null);
                        }
                    }
                }
                break;
            case 3:
                NoxAd rewardedVideoAd = getRewardedVideoAd(pid);
                if (rewardedVideoAd != null) {
                    String adId = rewardedVideoAd.getAdId();
                    if (!TextUtils.isEmpty(adId)) {
                        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(
                                getMediationName(mediation));
                        if (null != adapter) {
                            available = adapter.isRewardedVideoAvailable(adId);
                        }
                    }
                } else {
                    // Same refill rule as the interstitial branch: a false loading entry plus a
                    // stored request.
                    if (loadStarted.containsKey(pid) && !loadStarted.get(pid)) {
                        ConfigRequestTempEntity configTemp = ConfigManager.getInstance()
                                .getConfigTemp(pid);
                        if (null != configTemp) {
                            loadRewardedVideo(mediation, pid, null);
                        }
                    }
                }
                break;
            case 2:
                NativeAd nativeAd = getNativeAd(pid);
                if (nativeAd != null) {
                    AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(
                            getMediationName(mediation));
                    if (null != adapter) {
                        available = adapter.isNativeAdValid(nativeAd);
                    }
                } else {
                    // A native refill reuses the native type and size saved by the last loadNative
                    // call for this pid.
                    if (loadStarted.containsKey(pid) && !loadStarted.get(pid)) {
                        ConfigRequestTempEntity configTemp = ConfigManager.getInstance()
                                .getConfigTemp(pid);
                        if (null != configTemp) {
                            loadNative(mediation, configTemp.getNativeType(),
                                    configTemp.getAdSize(), pid, null);
                        }
                    }
                }
                break;
            case 4:
                NoxAd bannerAd = getBannerAd(pid);
                if (bannerAd != null) {
                    String adId = bannerAd.getAdId();
                    // A banner counts as available from a non-empty ad id alone; no adapter is
                    // consulted.
                    available = !TextUtils.isEmpty(adId);
                } else {
                    if (loadStarted.containsKey(pid) && !loadStarted.get(pid)) {
                        ConfigRequestTempEntity configTemp = ConfigManager.getInstance()
                                .getConfigTemp(pid);
                        if (null != configTemp) {
                            loadBanner(mediation, configTemp.getAdSize(), pid, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation has available:"
                + available);
        return available;
    }

    /**
     * Starts an interstitial load. Checks run in order: pid, placement, ad type 5, adapter,
     * default context, then ad unit config. The first check that fails reports -1 with its message
     * to the listener, if one was given. A pid already loading returns without any callback, so
     * the listener of a duplicate request hears nothing.
     */
    public void loadInterstitial(String mediationName, String pid, OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(pid)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }
        // Here the placement comes from AdPlacementManager, while isAdAvailable and the show
        // methods read it from ConfigManager.
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(pid);
        DebugLog.log("[MediationManagerHelper]", "invalid----" + placement + "----placement" +
                ":" + pid);
        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }
        if (placement.getAdType() != 5) {
            notifyStartFailed(listener, -1,
                    "ad type is wrong,check your placement id!");
            return;
        }
        AbstractAdapter abstractAdapter = AdUnitManager.getInstance().getAvailableAdapter(getMediationName(mediationName));
        if (abstractAdapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }
        AdUnitEntity adUnit = ConfigManager.getInstance().getAdUnit(pid, mediationName);
        if (adUnit == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }
        // The in-progress check comes after all validation, so a bad request is still reported
        // even while another load for the pid runs.
        if (isLoading(pid)) {
            return;
        }
        // Set before initForResult, so a second call arriving in the meantime is dropped by
        // isLoading.
        loadStarted.put(pid, true);
        // This stored request is what isAdAvailable later uses to reload the pid; interstitials
        // keep type 0 and no size.
        ConfigManager.getInstance().saveConfigTemp(pid, new ConfigRequestTempEntity(pid, 0, null));
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation interstitial load " +
                "start");
        // The callback receives this helper together with the adapter, unit, placement, pid,
        // mediation name and listener, so it has what it needs to report back.
        abstractAdapter.initForResult(pid, context, adUnit, new InterstitialLoadCallback(
                this, abstractAdapter, adUnit, placement, pid, mediationName, listener
        ));
    }

    /**
     * Same check sequence as loadInterstitial, but requiring ad type 2. The native type and size
     * are stored with the request, so an automatic refill from isAdAvailable repeats them.
     */
    public void loadNative(String mediationName, int nativeType, AdSize size, String pid,
                           OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(pid)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(pid);
        DebugLog.log("[MediationManagerHelper]", "invalid----" + placement + "----placement" +
                ":" + pid);
        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }
        if (placement.getAdType() != 2) {
            notifyStartFailed(listener, -1,
                    "ad type is wrong,check your placement id!");
            return;
        }
        AbstractAdapter abstractAdapter = AdUnitManager.getInstance().getAvailableAdapter(getMediationName(mediationName));
        if (abstractAdapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }
        AdUnitEntity adUnit = ConfigManager.getInstance().getAdUnit(pid, mediationName);
        if (adUnit == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }
        if (isLoading(pid)) {
            return;
        }
        loadStarted.put(pid, true);
        ConfigManager.getInstance().saveConfigTemp(pid, new ConfigRequestTempEntity(pid, nativeType, size));
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation native load start");
        abstractAdapter.initForResult(pid, context, adUnit, new NativeLoadCallback(
                this, abstractAdapter, pid, adUnit, size, placement, nativeType, mediationName,
                listener
        ));
    }

    /**
     * Same check sequence as loadInterstitial, but requiring ad type 3. The stored request carries
     * type 0 and no size.
     */
    public void loadRewardedVideo(String mediationName, String pid,
                                  OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(pid)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(pid);
        DebugLog.log("[MediationManagerHelper]", "invalid----" + placement + "----placement" +
                ":" + pid);
        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }
        if (placement.getAdType() != 3) {
            notifyStartFailed(listener, -1,
                    "ad type is wrong,check your placement id!");
            return;
        }
        AbstractAdapter abstractAdapter = AdUnitManager.getInstance().getAvailableAdapter(getMediationName(mediationName));
        if (abstractAdapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }
        AdUnitEntity adUnit = ConfigManager.getInstance().getAdUnit(pid, mediationName);
        if (adUnit == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }
        if (isLoading(pid)) {
            return;
        }
        loadStarted.put(pid, true);
        ConfigManager.getInstance().saveConfigTemp(pid, new ConfigRequestTempEntity(pid, 0, null));
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation reward load start");
        abstractAdapter.initForResult(pid, context, adUnit, new RewardLoadCallback(
                this, abstractAdapter, adUnit, placement, pid, mediationName, listener
        ));
    }

    /**
     * Same check sequence as the other loads, with ad type 4 plus a size step. The fixed size code
     * sets width and height in dp before the adapter lookup, and a code outside 1 to 4 fails the
     * request.
     */
    public void loadBanner(String mediationName, AdSize size, String pid,
                           OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(pid)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(pid);
        DebugLog.log("[MediationManagerHelper]", "invalid----" + placement + "----placement" +
                ":" + pid);
        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }
        if (placement.getAdType() != 4) {
            notifyStartFailed(listener, -1,
                    "ad type is wrong,check your placement id!");
            return;
        }

        // A missing size becomes a fresh AdSize, and its fixed size code then decides whether the
        // request goes on.
        if (size == null) {
            size = new AdSize();
        }
        // fixed sizes: 1 = 320x50, 2 = 320x100, 3 = 300x250, 4 = smart banner
        switch (size.getFixedSize()) {
            case 1:
                size.setWidth(320);
                size.setHeight(50);
                break;
            case 3:
                size.setWidth(300);
                size.setHeight(250);
                break;
            case 2:
                size.setWidth(320);
                size.setHeight(100);
                break;
            case 4:
                // With no default context, the size keeps whatever width and height it already
                // carried.
                BaseContext baseContext = ContextProxy.getDefaultContext();
                if (baseContext != null) {
                    Context appContext = baseContext.getContext();
                    DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
                    // Screen width and height are converted to dp; the width is used as the banner
                    // width unchanged.
                    int widthDp = (int) DensityUtils.pxToDp(appContext, displayMetrics.widthPixels);
                    int heightDp = (int) DensityUtils.pxToDp(appContext, displayMetrics.heightPixels);
                    DebugLog.log("[MediationManagerHelper]", "smart banner resize before---widthDp:" +
                            widthDp + "---heightDp:" + heightDp);
                    // The height steps with screen height in dp: 360 gives 32, 640 gives 50 and
                    // 800 gives 90.
                    int realHeightDp = heightDp <= 400 ? 32 : (heightDp <= 720 ? 50 : 90);
                    size.setWidth(widthDp);
                    size.setHeight(realHeightDp);
                    DebugLog.log("[MediationManagerHelper]", "smart banner resize after---widthDp:" +
                            widthDp + "---heightDp:" + realHeightDp);
                }
                break;
            default:
                // An unknown code nulls the size, so the check below reports it to the listener.
                size = null;
                break;
        }
        if (size == null) {
            notifyStartFailed(listener, -1, "you must forget set AdSize");
            return;
        }
        AbstractAdapter abstractAdapter = AdUnitManager.getInstance().getAvailableAdapter(getMediationName(mediationName));
        if (abstractAdapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }
        AdUnitEntity adUnit = ConfigManager.getInstance().getAdUnit(pid, mediationName);
        if (adUnit == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }
        if (isLoading(pid)) {
            return;
        }
        loadStarted.put(pid, true);
        // The stored request keeps the resolved size, which takeBannerAd and isAdAvailable pass
        // back into loadBanner.
        ConfigManager.getInstance().saveConfigTemp(pid, new ConfigRequestTempEntity(pid, 0, size));
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation banner load start");
        abstractAdapter.initForResult(pid, context, adUnit, new BannerLoadCallback(this,
                abstractAdapter, adUnit, size, placement, pid,
                mediationName, listener));
    }


    /**
     * Counts consecutive retries for pid. At a count of 0 or 1, it raises the count and posts an
     * InterstitialRetryTask 3000 ms later. At a count of 2, it resets the count and marks the pid
     * not loading. So the first and second calls each schedule a retry and the third gives up,
     * unless onLoaded resets the count in between.
     */
    final void retryInterstitialLoad(final String mediation, final String pid,
                                     final OnAdCacheStartListener listener) {
        // A pid seen for the first time starts at 0.
        int retry = 0;
        if (retryCounts.containsKey(pid)) {
            retry = retryCounts.get(pid);
        } else {
            retryCounts.put(pid, 0);
        }
        if (retry == 2) {
            retryCounts.put(pid, 0);
            // Clearing the flag lets a later load, or a refill from isAdAvailable, start again for
            // this pid.
            loadStarted.put(pid, false);
            return;
        }
        retryCounts.put(pid, retry + 1);
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation interstitial ready" +
                " to retry,retry time:" + retry);
        // Recreates the handler only if the field was cleared; it is set when the helper is
        // constructed.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new InterstitialRetryTask(this, pid, mediation, listener),
                3000L);
    }

    /**
     * Same counting and 3000 ms delay as retryInterstitialLoad. The native type and size are
     * handed to the NativeRetryTask.
     */
    final void retryNativeLoad(final String mediation, final int nativeAdType,
                               final AdSize adSize, final String pid,
                               final OnAdCacheStartListener listener) {
        int retry = 0;
        if (retryCounts.containsKey(pid)) {
            retry = retryCounts.get(pid);
        } else {
            retryCounts.put(pid, 0);
        }
        if (retry == 2) {
            retryCounts.put(pid, 0);
            loadStarted.put(pid, false);
            return;
        }
        retryCounts.put(pid, retry + 1);
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation native ready to " +
                "retry,retry time:" + retry);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new NativeRetryTask(this, pid, mediation, nativeAdType, adSize,
                listener), 3000L);
    }

    /**
     * Same counting and 3000 ms delay as retryInterstitialLoad, posting a RewardRetryTask.
     */
    final void retryRewardLoad(final String mediation, final String pid,
                               final OnAdCacheStartListener listener) {
        int retry = 0;
        if (retryCounts.containsKey(pid)) {
            retry = retryCounts.get(pid);
        } else {
            retryCounts.put(pid, 0);
        }
        if (retry == 2) {
            retryCounts.put(pid, 0);
            loadStarted.put(pid, false);
            return;
        }
        retryCounts.put(pid, retry + 1);
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation reward ready to " +
                "retry,retry time:" + retry);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new RewardRetryTask(this, pid, mediation, listener),
                3000L);
    }

    /**
     * Same counting and 3000 ms delay, posting a BannerRetryTask that carries the size.
     */
    final void retryBannerLoad(final String mediation, final AdSize adSize, final String pid,
                               final OnAdCacheStartListener listener) {
        int retry = 0;
        if (retryCounts.containsKey(pid)) {
            retry = retryCounts.get(pid);
        } else {
            retryCounts.put(pid, 0);
        }
        if (retry == 2) {
            retryCounts.put(pid, 0);
            loadStarted.put(pid, false);
            return;
        }
        retryCounts.put(pid, retry + 1);
        Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation banner ready to " +
                "retry,retry time:" + retry);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new BannerRetryTask(this, pid, mediation, adSize, listener),
                3000L);
    }

    /**
     * Shows the cached interstitial for pid. It checks pid, placement and ad type 5, takes the ad
     * out of the cache, then looks up the adapter. Each failure reports -1 with its message
     * through onInterstitialError when a listener is given.
     */
    public void showInterstitial(String mediation, String pid,
                                 OnInterstitialShowListener interstitialShowListener) {
        if (TextUtils.isEmpty(pid)) {
            if (null != interstitialShowListener) {
                interstitialShowListener.onInterstitialError(-1, "no placement");
            }
            return;
        }
        PlacementEntity placement = ConfigManager.getInstance().getPlacement(pid);
        DebugLog.log("[MediationManagerHelper]", "invalid----" + placement + "----placement" +
                ":" + pid);
        if (placement == null) {
            if (null != interstitialShowListener) {
                interstitialShowListener.onInterstitialError(-1,
                        "placement not available");
            }
            return;
        }
        if (placement.getAdType() != 5) {
            if (null != interstitialShowListener) {
                interstitialShowListener.onInterstitialError(-1,
                        "ad type is wrong,check your placement id!");
            }
            return;
        }
        // Takes rather than gets, so the slot is emptied and the same ad cannot be taken again.
        // Unlike takeBannerAd, this starts no new load.
        InterstitialAd interstitialAd = takeInterstitialAd(pid);
        if (interstitialAd == null) {
            if (null != interstitialShowListener) {
                interstitialShowListener.onInterstitialError(-1,
                        "ad source not available");
            }
            return;
        }
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(
                getMediationName(mediation));
        if (adapter == null) {
            if (null != interstitialShowListener) {
                interstitialShowListener.onInterstitialError(-1,
                        "not support branch");
            }
            return;
        }
        // The show callback gets this helper, the pid and the mediation name along with the
        // caller's listener.
        adapter.showInterstitialAd(interstitialAd, new InterstitialShowCallback(
                this, pid, interstitialShowListener, mediation));
    }

    /**
     * Same sequence as showInterstitial, requiring ad type 3 and reporting through
     * onRewardedVideoError.
     */
    public void showRewardedVideo(String mediation, String pid,
                                  OnRewardedVideoShowListener rewardedShowListener) {
        if (TextUtils.isEmpty(pid)) {
            if (null != rewardedShowListener) {
                rewardedShowListener.onRewardedVideoError(-1, "no placement");
            }
            return;
        }
        PlacementEntity placement = ConfigManager.getInstance().getPlacement(pid);
        DebugLog.log("[MediationManagerHelper]", "invalid----" + placement + "----placement" +
                ":" + pid);
        if (placement == null) {
            if (null != rewardedShowListener) {
                rewardedShowListener.onRewardedVideoError(-1,
                        "placement not available");
            }
            return;
        }
        if (placement.getAdType() != 3) {
            if (null != rewardedShowListener) {
                rewardedShowListener.onRewardedVideoError(-1,
                        "ad type is wrong,check your placement id!");
            }
            return;
        }
        RewardedVideoAd rewardedVideoAd = takeRewardedVideoAd(pid);
        if (rewardedVideoAd == null) {
            if (null != rewardedShowListener) {
                rewardedShowListener.onRewardedVideoError(-1,
                        "ad source not available");
            }
            return;
        }
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(
                getMediationName(mediation));
        if (adapter == null) {
            if (null != rewardedShowListener) {
                rewardedShowListener.onRewardedVideoError(-1,
                        "not support branch");
            }
            return;
        }
        adapter.showRewardedVideo(rewardedVideoAd, new RewardedVideoShowCallback(
                this, pid, rewardedShowListener, mediation));
    }


    /**
     * Peeks without removing. It returns null both when the pid was never cached and when its ad
     * was already taken.
     */
    public BannerAd getBannerAd(String pid) {
        if (bannerAds.containsKey(pid)) {
            return bannerAds.get(pid);
        }
        return null;
    }

    /**
     * Hands out a clone of the cached banner and empties the slot. It then starts a listener-less
     * reload using the stored request and the mediation name ConfigManager holds for the pid. With
     * no stored request there is no reload, but the clone is still returned.
     */
    public BannerAd takeBannerAd(String pid) {
        if (bannerAds.containsKey(pid)) {
            BannerAd ad = bannerAds.get(pid);
            if (ad != null) {
                BannerAd bannerAd = (BannerAd) ad.clone();
                // The slot is set to null rather than removed, so the key stays and getBannerAd
                // then returns null.
                bannerAds.put(pid, null);
                ConfigRequestTempEntity configTemp = ConfigManager.getInstance()
                        .getConfigTemp(pid);
                String mediation = ConfigManager.getInstance().getMediationName(pid);
                if (configTemp != null) {
                    loadBanner(mediation, configTemp.getAdSize(), configTemp.getPlacementId(),
                            null);
                }
                return bannerAd;
            }
        }
        return null;
    }

    public InterstitialAd getInterstitialAd(String pid) {
        if (interstitialAds.containsKey(pid)) {
            return interstitialAds.get(pid);
        }
        return null;
    }

    /**
     * Returns a clone and empties the slot, as takeBannerAd does, but without a reload.
     */
    public InterstitialAd takeInterstitialAd(String pid) {
        if (interstitialAds.containsKey(pid)) {
            InterstitialAd interstitialAd = interstitialAds.get(pid);
            if (interstitialAd != null) {
                InterstitialAd ad = (InterstitialAd) interstitialAd.clone();
                interstitialAds.put(pid, null);
                return ad;
            }
        }
        return null;
    }

    public NativeAd getNativeAd(String pid) {
        if (nativeAds.containsKey(pid)) {
            return nativeAds.get(pid);
        }
        return null;
    }


    public RewardedVideoAd getRewardedVideoAd(String pid) {
        if (rewardedVideoAds.containsKey(pid)) {
            return rewardedVideoAds.get(pid);
        }
        return null;
    }

    /**
     * Same take rule as takeInterstitialAd, applied to rewarded videos.
     */
    public RewardedVideoAd takeRewardedVideoAd(String pid) {
        if (rewardedVideoAds.containsKey(pid)) {
            RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(pid);
            if (rewardedVideoAd != null) {
                RewardedVideoAd ad = (RewardedVideoAd) rewardedVideoAd.clone();
                rewardedVideoAds.put(pid, null);
                return ad;
            }
        }
        return null;
    }

    /**
     * True only while a load for pid is marked as started; a missing entry counts as not loading.
     */
    public boolean isLoading(String pid) {
        if (loadStarted.containsKey(pid)) {
            return loadStarted.get(pid);
        }
        return false;
    }


    /**
     * Failures are reported only when a listener was given; refills started with a null listener
     * fail silently.
     */
    private void notifyStartFailed(OnAdCacheStartListener listener, int code, String msg) {
        if (listener != null) {
            listener.startFailed(code, msg);
        }
    }
}
