/*
 * Serves as the adapter's init listener for one native load. Once init succeeds it asks the same
 * adapter for a native ad and, on success, caches the first ad in MediationHelper's static
 * nativeAds map under the pid, then calls helper.onLoaded. An init failure and a load failure both
 * end in retryNativeLoad, with the original mediation name, type, size, pid and listener.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

import java.util.List;

/**
 * Loads the native ad once the adapter is ready, and caches the first one for the pid; a failure
 * goes to MediationHelper's retry.
 */
final class NativeLoadCallback implements OnAdapterInitListener {
    final MediationHelper helper;
    final AbstractAdapter adapter;
    final String pid;
    final AdUnitEntity adUnit;
    final AdSize size;
    final PlacementEntity placement;
    final int nativeType;
    final String mediationName;
    final OnAdCacheStartListener listener;

    NativeLoadCallback(MediationHelper helper, AbstractAdapter adapter, String pid, AdUnitEntity adUnit,
                       AdSize size, PlacementEntity placement, int nativeType, String mediationName,
                       OnAdCacheStartListener listener) {
        this.helper = helper;
        this.adapter = adapter;
        this.pid = pid;
        this.adUnit = adUnit;
        this.size = size;
        this.placement = placement;
        this.nativeType = nativeType;
        this.mediationName = mediationName;
        this.listener = listener;
    }

    @Override
    public void onInitSuccess() {
        adapter.loadNativeAd(adUnit, size, placement, nativeType, new OnNativeLoadListener() {
            @Override
            public void onNativeLoadSuccess(List<NativeAd> nativeAds) {
                // Only index 0 is kept, so the list must hold at least one ad and any further ads
                // are dropped. put replaces an ad already cached for the same pid, and it runs
                // before onLoaded, so the ad is in the map when the helper is told.
                MediationHelper.nativeAds.put(pid, nativeAds.get(0));
                helper.onLoaded(pid);
            }

            @Override
            public void onNativeLoadFailed(int code, String msg) {
                // Reuses the init-failure path, so code and msg are dropped and a failed load is
                // retried exactly as a failed init.
                onInitFailed();
            }
        });
    }

    @Override
    public void onInitFailed() {
        helper.retryNativeLoad(mediationName, nativeType, size, pid, listener);
    }
}
