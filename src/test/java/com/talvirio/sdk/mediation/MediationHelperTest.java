/*
 * Tests MediationHelper with AppLovin placements served by ConfigServer: load, take and show for
 * interstitial, rewarded, banner and native ads. It also covers banner size resolution, native
 * retries, the wait listener and the check messages for bad input. The helper is a singleton with
 * static ad caches, so the setup clears them and its load and retry maps before starting the SDK
 * with the four placements. Every test records callbacks in one Events list and compares that list
 * in order.
 */
package com.talvirio.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.talvirio.sdk.Events;
import com.talvirio.sdk.TestSupport;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.entity.AdSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class MediationHelperTest {

    private static final String MAX = "AppLovin";

    private final MediationHelper helper = MediationHelper.getInstance();
    private final Events events = new Events();
    private Activity activity;

    @Before
    public void startSdk() throws Exception {
        // Loaded ads stay in these static maps between tests, and loadStarted and retryCounts stay
        // on the singleton, so both are emptied before each test.
        MediationHelper.interstitialAds.clear();
        MediationHelper.rewardedVideoAds.clear();
        MediationHelper.bannerAds.clear();
        MediationHelper.nativeAds.clear();
        helper.loadStarted.clear();
        helper.retryCounts.clear();
        activity = TestSupport.startSdk("max_interstitial", "max_rewarded", "max_banner", "max_native");
    }

    @Test
    public void interstitialLoadsAndShowsWithImpressionClickAndClose() {
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter("AppLovinMediation");
        adapter.init("max_interstitial", ContextProxy.getDefaultContext(), null, null);
        // Before any load or show, no activity has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        helper.loadInterstitial(MAX, "max_interstitial", events);
        TestSupport.waitFor(() -> helper.isAdAvailable(MAX, "max_interstitial"));
        InterstitialAd shown = helper.getInterstitialAd("max_interstitial");
        helper.showInterstitial(MAX, "max_interstitial", events);
        TestSupport.idleFor(0);
        TestSupport.clickFullScreenAd(activity);
        // Showing the same ad again while it is on screen gives "error:third source error". That
        // error is recorded before the click and close, which arrive only during the 5000 ms idle.
        adapter.showInterstitialAd(shown, events);
        TestSupport.idleFor(5000);
        // After the close the ad is spent, and showing it again gives "error:third params error".
        adapter.showInterstitialAd(shown, events);
        assertEquals(Arrays.asList("impression", "error:third source error", "click", "close",
                "error:third params error"), events);
    }

    @Test
    public void rewardedVideoShowsGrantsItsRewardAndCallsTheServerBack() throws Exception {
        ConfigServer server = TestSupport.server();
        // Earlier tests may already have sent rewards, so only the rewards after this baseline
        // count.
        int rewardsBefore = server.rewards().size();
        helper.loadRewardedVideo(MAX, "max_rewarded", events);
        TestSupport.waitFor(() -> helper.isAdAvailable(MAX, "max_rewarded"));
        helper.showRewardedVideo(MAX, "max_rewarded", events);
        TestSupport.idleFor(5000);
        // The rewarded event carries amount 1 and the placement id, while the server callback that
        // follows carries the reward item "coins" and amount 10.
        assertEquals(Arrays.asList("start", "finish", "rewarded:1:max_rewarded", "close"), events);

        TestSupport.waitFor(() -> server.rewards().size() == rewardsBefore + 1);
        JsonObject reward = server.rewards().get(rewardsBefore);
        assertEquals("app-key", reward.get("appKey").getAsString());
        assertEquals("max_rewarded", reward.get("placementId").getAsString());
        assertEquals("coins", reward.get("rewardItem").getAsString());
        assertEquals(10, reward.get("rewardAmount").getAsInt());
    }

    @Test
    public void bannerIsTakenWhichStartsTheNextLoadThenShownAndDestroyed() {
        helper.loadBanner(MAX, new AdSize(1), "max_banner", events);
        TestSupport.waitFor(() -> helper.isAdAvailable(MAX, "max_banner"));
        // Taking the ad removes it from the cache and starts the next load for the placement right
        // away, as the next two checks show.
        BannerAd bannerAd = helper.takeBannerAd("max_banner");
        assertNotNull(bannerAd);
        assertNull(helper.getBannerAd("max_banner"));
        assertTrue(helper.isLoading("max_banner"));

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter("AppLovinMediation");
        NoxBannerView bannerView = new NoxBannerView(activity);
        activity.setContentView(bannerView);
        adapter.showBannerAd(bannerView, bannerAd, events);
        assertEquals(1, bannerView.getChildCount());
        adapter.destroyBannerAd(bannerAd);
        // Once destroyed, the banner cannot be shown again and reports "error:third source error"
        // as the only event.
        adapter.showBannerAd(bannerView, bannerAd, events);
        assertEquals(Arrays.asList("error:third source error"), events);

        // The load started by takeBannerAd runs to completion.
        TestSupport.waitFor(() -> helper.isAdAvailable(MAX, "max_banner"));
    }

    @Test
    public void bannerSizesResolveFromTheFixedSize() {
        int[][] expected = {{320, 50}, {320, 100}, {300, 250}};
        for (int fixed = 1; fixed <= 3; fixed++) {
            AdSize size = new AdSize(fixed);
            helper.loadBanner(MAX, size, "max_banner", events);
            // loadBanner writes the resolved size into the AdSize: fixed sizes 1, 2 and 3 become
            // 320x50, 320x100 and 300x250.
            assertEquals(expected[fixed - 1][0], size.getWidth());
            assertEquals(expected[fixed - 1][1], size.getHeight());
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int heightDp = (int) (metrics.heightPixels / metrics.density + 0.5);
        AdSize smart = new AdSize(4);
        helper.loadBanner(MAX, smart, "max_banner", events);
        assertEquals((int) (metrics.widthPixels / metrics.density + 0.5), smart.getWidth());
        // Smart size 4 takes the screen width in dp, rounded. Its height is 32 when the screen is
        // at most 400 dp tall, 50 when it is at most 720 dp, and otherwise 90; a 640 dp screen
        // gets 50.
        assertEquals(heightDp <= 400 ? 32 : (heightDp <= 720 ? 50 : 90), smart.getHeight());

        helper.loadBanner(MAX, new AdSize(5), "max_banner", events);
        // Fixed size 5 is the only one rejected, so the valid sizes add no events.
        assertEquals(Arrays.asList("startFailed:you must forget set AdSize"), events);
    }

    @Test
    public void nativeIsRefusedByMaxRetriedTwiceThreeSecondsApartThenGivenUp() {
        helper.loadNative(MAX, 5, null, "max_native", events);
        TestSupport.idleFor(0);
        // The first refusal sets the count to 1, and the placement stays marked as loading while
        // the retry waits.
        assertEquals(1, (int) helper.retryCounts.get("max_native"));
        assertTrue(helper.isLoading("max_native"));
        TestSupport.idleFor(2999);
        assertEquals(1, (int) helper.retryCounts.get("max_native"));
        TestSupport.idleFor(1);
        // The retry fires at exactly 3000 ms, not at 2999 ms.
        assertEquals(2, (int) helper.retryCounts.get("max_native"));
        TestSupport.idleFor(3000);
        // After the second retry fails, the count goes back to 0 and loading stops with no ad. No
        // event reaches the listener.
        assertEquals(0, (int) helper.retryCounts.get("max_native"));
        assertFalse(helper.isLoading("max_native"));
        assertNull(helper.getNativeAd("max_native"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void waitListenerHearsOnlyTheFirstLoad() {
        helper.setWaitListener("max_interstitial", placementId -> events.add("waitBack:" + placementId));
        helper.loadInterstitial(MAX, "max_interstitial", events);
        TestSupport.waitFor(() -> helper.getInterstitialAd("max_interstitial") != null);
        assertNotNull(helper.takeInterstitialAd("max_interstitial"));
        // This second load, made after the ad was taken, does not call the wait listener, so
        // "waitBack" appears once.
        helper.loadInterstitial(MAX, "max_interstitial", events);
        TestSupport.waitFor(() -> helper.getInterstitialAd("max_interstitial") != null);
        assertEquals(Arrays.asList("waitBack:max_interstitial"), events);
    }

    @Test
    public void availabilityCheckReloadsATakenAdFromTheStoredRequest() {
        helper.loadRewardedVideo(MAX, "max_rewarded", events);
        TestSupport.waitFor(() -> helper.isAdAvailable(MAX, "max_rewarded"));
        assertNotNull(helper.takeRewardedVideoAd("max_rewarded"));
        // Checking availability after a take returns false but starts a new load from the stored
        // request. The ad becomes available again without another load call.
        assertFalse(helper.isAdAvailable(MAX, "max_rewarded"));
        assertTrue(helper.isLoading("max_rewarded"));
        TestSupport.waitFor(() -> helper.isAdAvailable(MAX, "max_rewarded"));
    }

    @Test
    public void eachCheckReportsItsOwnMessage() {
        // Each call fails a different check: empty id, unknown placement, a banner placement used
        // for an interstitial, an unknown mediation name, and a null default context.
        helper.loadInterstitial(MAX, "", events);
        helper.loadInterstitial(MAX, "unknown_pid", events);
        helper.loadInterstitial(MAX, "max_banner", events);
        helper.loadInterstitial("Unknown", "max_interstitial", events);
        ContextProxy.setDefaultContext(null);
        helper.loadInterstitial(MAX, "max_interstitial", events);
        // No interstitial was loaded, so the show fails with "error:ad source not available".
        helper.showInterstitial(MAX, "max_interstitial", events);
        assertEquals(Arrays.asList("startFailed:no placement", "startFailed:placement not available",
                "startFailed:ad type is wrong,check your placement id!", "startFailed:mediation branch error",
                "startFailed:mediation context error", "error:ad source not available"), events);
    }
}
