/*
 * Calls helper.loadNative again with the same mediation, type, size, pid and listener, after first
 * setting the pid's entry in helper.loadStarted to false.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Runs a retried native load: clears the pid's loading flag so the load is not dropped.
 */
final class NativeRetryTask implements Runnable {
    final MediationHelper helper;
    final String pid;
    final String mediation;
    final int nativeAdType;
    final AdSize adSize;
    final OnAdCacheStartListener listener;

    NativeRetryTask(MediationHelper helper, String pid, String mediation, int nativeAdType, AdSize adSize,
                    OnAdCacheStartListener listener) {
        this.helper = helper;
        this.pid = pid;
        this.mediation = mediation;
        this.nativeAdType = nativeAdType;
        this.adSize = adSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The reset comes first, so loadNative runs with the pid's entry already false.
        helper.loadStarted.put(pid, false);
        helper.loadNative(mediation, nativeAdType, adSize, pid, listener);
    }
}
