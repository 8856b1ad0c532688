/*
 * Resolves an ad's click link by requesting it hop by hop with automatic redirects turned off,
 * counting each 3xx that has a Location header. It then hands the final link to an ACTION_VIEW
 * intent on the main thread. start runs this work on a new thread; open does the blocking part
 * itself, and it and fail make all listener calls through one main-looper Handler.
 */
package com.talvirio.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Opens an ad's click link in the browser, after following the tracker's redirects. The
 * listener hears the outcome on the main thread, by AiadMessage's codes.
 */
public class AdClickOpener {

    static final int CODE_LINK_OPENED = 2021;
    static final int CODE_LINK_OPEN_FAILED = 2022;
    static final int CODE_MAX_REDIRECT_EXCEEDED = 2004;
    static final int CODE_TRACKER_LINK_ILLEGAL = 2003;

    /**
     * Created when the class loads, so the main looper must already exist at that point.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the ad's click link off the main thread.
     */
    public static void start(Context context, NoxAd ad, OnAdClickOpenListener listener) {
        new Thread(new ClickOpenTask(context, ad, listener)).start();
    }

    /**
     * Blocks while it follows the redirects, so it must not run on the main thread. A link that
     * leaves http, such as a market link, is opened as it is.
     */
    public static void open(final Context context, NoxAd ad, final OnAdClickOpenListener listener, int maxRedirects) {
        String link = ad == null ? null : ad.getClickUrl();
        if (TextUtils.isEmpty(link) || !(link.startsWith("http://") || link.startsWith("https://"))) {
            fail(listener, CODE_TRACKER_LINK_ILLEGAL);
            return;
        }
        try {
            int redirects = 0;
            while (link.startsWith("http")) {
                HttpURLConnection con = (HttpURLConnection) new URL(link).openConnection();
                // Redirects are followed by hand so each hop can be counted against maxRedirects;
                // every hop gets its own 10 s connect and read timeouts.
                con.setInstanceFollowRedirects(false);
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                int status = con.getResponseCode();
                String location = con.getHeaderField("Location");
                con.disconnect();
                // Any status outside 300–399, or a 3xx without a Location header, ends the chain
                // with the current link as the target; a 200 on the first request opens the
                // original link.
                if (status < 300 || status >= 400 || location == null) {
                    break;
                }
                // Pre-increment: with maxRedirects 3 the fourth redirect fails, and with 0 any
                // redirect fails.
                if (++redirects > maxRedirects) {
                    fail(listener, CODE_MAX_REDIRECT_EXCEEDED);
                    return;
                }
                // Location may be relative: "../x" received for the path "/a/b/c" resolves to
                // "/a/x" on the same host.
                link = URI.create(link).resolve(location).toString();
            }
        } catch (Exception e) {
            DebugLog.log("AdClickOpener", "follow failed:" + e);
            // Any exception, such as a timeout, a malformed URL or a Location that URI.create
            // rejects, is reported with the open-failed code.
            fail(listener, CODE_LINK_OPEN_FAILED);
            return;
        }
        final String target = link;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the context be one that is not an Activity, such
                    // as the application context.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    DebugLog.log("AdClickOpener", "open failed:" + e);
                    if (listener != null) {
                        listener.onOpenFailed(CODE_LINK_OPEN_FAILED);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onOpenSuccess(CODE_LINK_OPENED);
                }
            }
        });
    }

    private static void fail(final OnAdClickOpenListener listener, final int code) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpenFailed(code);
            }
        });
    }
}
