/*
 * Acts as an adapter's init listener for a banner load. On init success it asks the adapter to
 * load a banner with the stored ad unit, size and placement. A loaded banner goes into
 * MediationHelper's static bannerAds under the pid before helper.onLoaded is called. A load error
 * is routed through onInitFailed, so failed inits and failed loads take the same retry path with
 * the original mediation name, size, pid and listener.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.log.Logger;

/**
 * Loads the banner once the adapter is ready, and caches it for the pid; a failure goes to
 * MediationHelper's retry. The banner's view stays with the adapter until it is shown.
 */
final class BannerLoadCallback implements OnAdapterInitListener {
    final MediationHelper helper;
    final AbstractAdapter adapter;
    final AdUnitEntity adUnit;
    final AdSize size;
    final PlacementEntity placement;
    final String pid;
    final String mediationName;
    final OnAdCacheStartListener listener;

    BannerLoadCallback(MediationHelper helper, AbstractAdapter adapter, AdUnitEntity adUnit, AdSize size,
                       PlacementEntity placement, String pid, String mediationName,
                       OnAdCacheStartListener listener) {
        this.helper = helper;
        this.adapter = adapter;
        this.adUnit = adUnit;
        this.size = size;
        this.placement = placement;
        this.pid = pid;
        this.mediationName = mediationName;
        this.listener = listener;
    }

    @Override
    public void onInitSuccess() {
        adapter.loadBannerAd(adUnit, size, placement, null, new OnBannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd bannerAd) {
                // Stored before onLoaded is called, so the banner is already in bannerAds when the
                // helper hears of the load.
                MediationHelper.bannerAds.put(pid, bannerAd);
                helper.onLoaded(pid);
            }

            @Override
            public void onAdError(int code, String msg) {
                onInitFailed();
            }

            @Override
            public void onAdImpression() {
                // Impressions and clicks at load time are only logged; nothing is passed to the
                // app's listener here.
                Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation banner impression");
            }

            @Override
            public void onAdClick() {
                Logger.log("[MediationManagerHelper]work for pid:" + pid + ",mediation banner click");
            }
        });
    }

    @Override
    public void onInitFailed() {
        // Hands on exactly the values given at construction, so every retry asks for the same size
        // for the same pid.
        helper.retryBannerLoad(mediationName, size, pid, listener);
    }
}
