/*
 * Relays the events of an interstitial shown through an adapter to the export package's listener
 * of the same name, a separate interface with matching methods. Impression and error are also
 * logged with the pid and mediation name; click and close pass through without a log line.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.log.Logger;

/**
 * Passes the events of a shown interstitial on to the app's listener.
 */
final class InterstitialShowCallback implements OnInterstitialShowListener {
    final MediationHelper helper;
    final String pid;
    final com.talvirio.sdk.export.listener.OnInterstitialShowListener listener;
    final String mediation;

    InterstitialShowCallback(MediationHelper helper, String pid,
                             com.talvirio.sdk.export.listener.OnInterstitialShowListener listener,
                             String mediation) {
        this.helper = helper;
        this.pid = pid;
        this.listener = listener;
        this.mediation = mediation;
    }

    @Override
    public void onInterstitialImpression() {
        Logger.log("[MediationManagerHelper]work for pid:" + pid + "," + mediation + " interstitial impression");
        // A null listener is allowed here and in every other method: the impression is still
        // logged but goes no further.
        if (listener != null) {
            listener.onInterstitialImpression();
        }
    }

    @Override
    public void onInterstitialClick() {
        if (listener != null) {
            listener.onInterstitialClick();
        }
    }

    @Override
    public void onInterstitialClose() {
        if (listener != null) {
            listener.onInterstitialClose();
        }
    }

    @Override
    public void onInterstitialError(int code, String msg) {
        // The code reaches only the listener; the log line carries the message alone.
        Logger.log("[MediationManagerHelper]work for pid:" + pid + "," + mediation + " interstitial error:" + msg);
        if (listener != null) {
            listener.onInterstitialError(code, msg);
        }
    }
}
