package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Runs a retried rewarded video load: clears the pid's loading flag so the load is not dropped.
 */
final class RewardRetryTask implements Runnable {
    final MediationHelper helper;
    final String pid;
    final String mediation;
    final OnAdCacheStartListener listener;

    RewardRetryTask(MediationHelper helper, String pid, String mediation, OnAdCacheStartListener listener) {
        this.helper = helper;
        this.pid = pid;
        this.mediation = mediation;
        this.listener = listener;
    }

    @Override
    public void run() {
        helper.loadStarted.put(pid, false);
        helper.loadRewardedVideo(mediation, pid, listener);
    }
}
