/*
 * Runs AdClickOpener against a local HTTP server whose /hop/N paths redirect N more times before
 * reaching /landing. It checks that the landing URL is the one launched and that each outcome
 * reaches Events as a coded string.
 */
package com.talvirio.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.talvirio.sdk.Events;
import com.talvirio.sdk.TestSupport;
import com.talvirio.sdk.ads.entity.NoxAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdClickOpenerTest {

    private static NoxAd ad(String clickUrl) {
        NoxAd ad = new NoxAd();
        ad.setClickUrl(clickUrl);
        return ad;
    }

    @Test
    public void opensTheLandingPageAfterTheRedirectsWithinTheLimitAndReportsEachFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/hop/", exchange -> {
            // substring(5) strips "/hop/", so /hop/2 redirects to /hop/1, then /hop/0, then
            // /landing: three redirects in all.
            int left = Integer.parseInt(exchange.getRequestURI().getPath().substring(5));
            exchange.getResponseHeaders().set("Location", left == 0 ? "/landing" : "/hop/" + (left - 1));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/landing", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        Events events = new Events();
        try {
            AdClickOpener.start(context, ad(url + "/hop/2"), events);
            // The test polls until the first event arrives before it looks at the launched
            // activity.
            TestSupport.waitFor(() -> events.size() == 1);
            assertEquals(url + "/landing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

            // A limit of 2 is below the three redirects of /hop/2, and the test expects
            // openFailed:2004 for this call.
            AdClickOpener.open(context, ad(url + "/hop/2"), events, 2);
            AdClickOpener.open(context, ad("ftp://example.com/ad"), events, 10);
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so this request cannot connect, and the test expects
        // openFailed:2022.
        AdClickOpener.open(context, ad(url + "/hop/0"), events, 10);
        TestSupport.waitFor(() -> events.size() == 4);
        assertEquals(Arrays.asList("opened:2021", "openFailed:2004", "openFailed:2003", "openFailed:2022"), events);
    }
}
