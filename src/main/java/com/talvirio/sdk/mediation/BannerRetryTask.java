/*
 * Runnable that repeats a banner load with the stored mediation name, size, pid and listener, on
 * whatever thread runs it.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Runs a retried banner load: clears the pid's loading flag so the load is not dropped.
 */
final class BannerRetryTask implements Runnable {
    final MediationHelper helper;
    final String pid;
    final String mediation;
    final AdSize adSize;
    final OnAdCacheStartListener listener;

    BannerRetryTask(MediationHelper helper, String pid, String mediation, AdSize adSize,
                    OnAdCacheStartListener listener) {
        this.helper = helper;
        this.pid = pid;
        this.mediation = mediation;
        this.adSize = adSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reset before loadBanner is called rather than after, so the loading flag is already
        // false when the new load starts.
        helper.loadStarted.put(pid, false);
        helper.loadBanner(mediation, adSize, pid, listener);
    }
}
