/*
 * Tests ConfigManager against the local ConfigServer. After MainContext.start fetches the
 * placements it is given, the results are read back through ConfigManager and AdPlacementManager,
 * and the request body is checked. One test watches the shared retry count run out on an unknown
 * placement. The others check that a stopped server ends in a single onFailed call, and that a
 * second request for a placement already in flight sends nothing.
 */
package com.talvirio.sdk.crazycache.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talvirio.sdk.TestSupport;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.setting.SdkSettings;
import com.talvirio.sdk.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * Counts how many config requests the server received whose "placementId" field equals the
     * given id.
     */
    private static long requestsFor(List<JsonObject> requests, String placementId) {
        return requests.stream().filter(r -> placementId.equals(r.get("placementId").getAsString())).count();
    }

    @Test
    public void startFetchesKnownConfigsAndGivesUpOnAnUnknownOneAfterThreeRetries() throws Exception {
        ConfigServer server = TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainContext.start(activity, "app-key", "app-token", "max_interstitial", "max_banner");
        TestSupport.waitFor(() -> ConfigManager.getInstance().getPlacement("max_banner") != null
                && ConfigManager.getInstance().getPlacement("max_interstitial") != null);
        // All placements share one retry count, which a success resets: the unknown one comes last.
        ConfigManager.getInstance().requestConfig("unknown_pid", null);
        // Four requests means the first attempt plus three retries. Once it gives up, retryCount
        // is back at 0.
        TestSupport.waitFor(() -> requestsFor(server.configRequests(), "unknown_pid") == 4
                && ConfigManager.getInstance().retryCount == 0);

        ConfigManager manager = ConfigManager.getInstance();
        // The ad types 5 and 4 come from the server's placement data, and AdPlacementManager holds
        // the same placement that ConfigManager fetched.
        assertEquals(5, (int) manager.getPlacement("max_interstitial").getAdType());
        assertEquals(4, (int) AdPlacementManager.getInstance().getPlacement("max_banner").getAdType());
        assertEquals("AppLovin", manager.getMediationName("max_banner"));
        assertEquals("max-banner-unit", manager.getAdUnit("max_banner", "AppLovin").getAdUnitId());
        assertNull(manager.getAdUnit("max_banner", "AdMob"));
        assertNull(manager.getPlacement("unknown_pid"));
        // Each placement's frequency rule is saved in preferences under FREQUENCY_KEY followed by
        // the placement id.
        assertEquals("3/day", PrefsUtils.getString(activity, AdPlacementManager.FREQUENCY_KEY + "max_interstitial"));

        // The last request received carries the app key, the token and the package name from
        // MainContext.start.
        JsonObject request = server.configRequests().get(server.configRequests().size() - 1);
        assertEquals("app-key", request.get("appKey").getAsString());
        assertEquals("app-token", request.get("token").getAsString());
        assertEquals(activity.getPackageName(), request.getAsJsonObject("appInfo").get("packageName").getAsString());
    }

    @Test
    public void requestFailsThroughTheListenerWhenTheServerIsDown() throws Exception {
        TestSupport.startSdk();
        // Stopping the server right away leaves its URL with nothing listening, so every request
        // to it fails.
        ConfigServer stopped = new ConfigServer(ConfigServer.PLACEMENTS);
        stopped.stop();
        SdkSettings.SERVER_URL = stopped.url();
        AtomicInteger failures = new AtomicInteger();
        ConfigManager.getInstance().requestConfig("max_native", new ConfigRequestListener() {
            @Override
            public void onSuccess() {
                throw new AssertionError("no server");
            }

            @Override
            public void onFailed() {
                failures.incrementAndGet();
            }
        });
        TestSupport.waitFor(() -> failures.get() == 1);
        // After the one reported failure, the shared retry count reads 0 again.
        assertEquals(0, ConfigManager.getInstance().retryCount);
    }

    @Test
    public void aSecondRequestWhileOneIsInFlightIsDropped() throws Exception {
        ConfigServer server = TestSupport.server();
        TestSupport.startSdk();
        // Starting the SDK may already have requested this placement, so the count is taken as a
        // baseline first.
        long before = requestsFor(server.configRequests(), "max_rewarded");
        AtomicInteger successes = new AtomicInteger();
        ConfigManager.getInstance().requestConfig("max_rewarded", new ConfigRequestListener() {
            @Override
            public void onSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onFailed() {
                throw new AssertionError("known placement");
            }
        });
        // Sent while the first request is still in flight, this call adds no request of its own,
        // so the server sees exactly one more.
        ConfigManager.getInstance().requestConfig("max_rewarded", null);
        TestSupport.waitFor(() -> successes.get() == 1);
        assertEquals(before + 1, requestsFor(server.configRequests(), "max_rewarded"));
    }
}
