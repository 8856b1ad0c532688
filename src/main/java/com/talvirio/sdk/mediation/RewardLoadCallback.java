/*
 * Acts as the adapter's init listener for one rewarded video load. After a successful init it
 * loads from the same adapter, stores the ad in MediationHelper's static rewardedVideoAds map
 * under the pid, and then calls helper.onLoaded. A failure of either the init or the load ends in
 * retryRewardLoad with the mediation name, pid and listener.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Loads the rewarded video once the adapter is ready, and caches it for the pid; a failure goes
 * to MediationHelper's retry.
 */
final class RewardLoadCallback implements OnAdapterInitListener {
    final MediationHelper helper;
    final AbstractAdapter adapter;
    final AdUnitEntity adUnit;
    final PlacementEntity placement;
    final String pid;
    final String mediationName;
    final OnAdCacheStartListener listener;

    RewardLoadCallback(MediationHelper helper, AbstractAdapter adapter, AdUnitEntity adUnit,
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
        // The second argument is passed as null; the unit and placement are the ones given at
        // construction.
        adapter.loadRewardedVideo(adUnit, null, placement, new OnRewardedVideoLoadListener() {
            @Override
            public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
                // Stored before onLoaded, so the ad is already in the map when the helper is told;
                // a later load for the same pid replaces it.
                MediationHelper.rewardedVideoAds.put(pid, rewardedVideoAd);
                helper.onLoaded(pid);
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                onInitFailed();
            }
        });
    }

    @Override
    public void onInitFailed() {
        helper.retryRewardLoad(mediationName, pid, listener);
    }
}
