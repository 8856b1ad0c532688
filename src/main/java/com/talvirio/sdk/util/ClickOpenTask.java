/*
 * Defers an ad click-open until the Runnable runs. It then calls AdClickOpener.open with the
 * captured context, ad and listener, and a fixed last argument of 10.
 */
package com.talvirio.sdk.util;

import android.content.Context;

import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;

final class ClickOpenTask implements Runnable {
    final Context context;
    final NoxAd ad;
    final OnAdClickOpenListener callback;

    ClickOpenTask(Context context, NoxAd ad, OnAdClickOpenListener callback) {
        this.context = context;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdClickOpener.open(context, ad, callback, 10);
    }
}
