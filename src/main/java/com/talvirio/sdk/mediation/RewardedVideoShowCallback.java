/*
 * Translates the adapter's video show events into the app's rewarded video listener, renaming each
 * method (onVideoStart becomes onRewardedVideoStart, onVideoRewarded becomes onRewarded, and so
 * on) while passing the arguments through unchanged. Start, reward and error are also logged with
 * the pid and mediation name; finish, close and click are not.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.log.Logger;

/**
 * Passes the events of a shown rewarded video on to the app's listener.
 */
final class RewardedVideoShowCallback implements OnAdapterVideoShowListener {
    final MediationHelper helper;
    final String pid;
    final OnRewardedVideoShowListener listener;
    final String mediation;

    RewardedVideoShowCallback(MediationHelper helper, String pid, OnRewardedVideoShowListener listener,
                              String mediation) {
        this.helper = helper;
        this.pid = pid;
        this.listener = listener;
        this.mediation = mediation;
    }

    @Override
    public void onVideoStart() {
        Logger.log("[MediationManagerHelper]work for pid:" + pid + "," + mediation + " rewarded video start");
        // Every method here allows a null listener: the event is then only logged, or dropped for
        // finish, close and click.
        if (listener != null) {
            listener.onRewardedVideoStart();
        }
    }

    @Override
    public void onVideoFinish() {
        if (listener != null) {
            listener.onRewardedVideoFinish();
        }
    }

    @Override
    public void onVideoClose() {
        if (listener != null) {
            listener.onRewardedVideoClose();
        }
    }

    @Override
    public void onVideoClick() {
        if (listener != null) {
            listener.onRewardedVideoClick();
        }
    }

    @Override
    public void onVideoRewarded(String amount, String placementId) {
        Logger.log("[MediationManagerHelper]work for pid:" + pid + "," + mediation + " rewarded:" + amount);
        if (listener != null) {
            // amount and placementId reach the app exactly as the adapter gave them; the pid field
            // is used only in the log line above.
            listener.onRewarded(amount, placementId);
        }
    }

    @Override
    public void onVideoError(int code, String msg) {
        Logger.log("[MediationManagerHelper]work for pid:" + pid + "," + mediation + " rewarded video error:" + msg);
        if (listener != null) {
            listener.onRewardedVideoError(code, msg);
        }
    }
}
