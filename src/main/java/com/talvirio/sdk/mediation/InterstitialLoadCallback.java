/*
 * Acts as an adapter's init listener for an interstitial load. After a successful init it loads
 * the interstitial with the stored ad unit and placement, stores the result in MediationHelper's
 * static interstitialAds under the pid, then calls helper.onLoaded. A load failure calls
 * onInitFailed, so it takes the same retry path as a failed init. Unlike the banner path there is
 * no size, and no impression or click events are handled here.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Loads the interstitial once the adapter is ready, and caches it for the pid; a failure goes
 * to MediationHelper's retry.
 */
final class InterstitialLoadCallback implements OnAdapterInitListener {
    final MediationHelper helper;
    final AbstractAdapter adapter;
    final AdUnitEntity adUnit;
    final PlacementEntity placement;
    final String pid;
    final String mediationName;
    final OnAdCacheStartListener listener;

    InterstitialLoadCallback(MediationHelper helper, AbstractAdapter adapter, AdUnitEntity adUnit,
                             PlacementEntity placement, String pid, String mediationName,
                             OnAdCacheStartListener listener) {
        this.helper = helper;
        this.adapter = adapter;
        this.adUnit = adUnit;
        this.placement = placement;
        this.pid = pid;
        this.mediationName = mediationName;
        this.listener = listener;
    }

    @Override
    public void onInitSuccess() {
        adapter.loadInterstitialAd(adUnit, null, placement, new OnInterstitialLoadListener() {
            @Override
            public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
                // Stored first, so the ad is already in interstitialAds when onLoaded runs.
                MediationHelper.interstitialAds.put(pid, interstitialAd);
                helper.onLoaded(pid);
            }

            @Override
            public void onInterstitialLoadFailed(int code, String msg) {
                onInitFailed();
            }
        });
    }

    @Override
    public void onInitFailed() {
        // Passes the construction-time mediation name, pid and listener, so a retry targets the
        // same placement.
        helper.retryInterstitialLoad(mediationName, pid, listener);
    }
}
