package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.crazycache.config.ConfigManager;
import com.talvirio.sdk.setting.SdkSettings;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import standin.FullScreenAd;

/**
 * Starts the SDK as an app does, against one config server stand-in for the whole run.
 */
public final class TestSupport {

    private static ConfigServer server;

    private TestSupport() {
    }

    public static ConfigServer server() throws IOException {
        if (server == null) {
            server = new ConfigServer(ConfigServer.PLACEMENTS);
        }
        SdkSettings.SERVER_URL = server.url();
        return server;
    }

    /**
     * Starts the SDK in a new visible Activity and waits until the placements' configs are in.
     */
    public static Activity startSdk(String... placementIds) throws IOException {
        server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainContext.start(activity, "app-key", "app-token", placementIds);
        waitFor(() -> {
            for (String placementId : placementIds) {
                if (ConfigManager.getInstance().getPlacement(placementId) == null) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }

    /**
     * Runs the main looper, while other threads work, until the condition holds (10 s at most).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks the full-screen ad that an ad SDK stand-in shows over the activity.
     */
    public static void clickFullScreenAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = content.getChildAt(content.getChildCount() - 1);
        assertEquals(FullScreenAd.CONTENT_DESCRIPTION, ad.getContentDescription());
        ad.performClick();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
