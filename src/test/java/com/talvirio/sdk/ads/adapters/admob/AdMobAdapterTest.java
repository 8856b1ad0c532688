/*
 * Drives the AdMob adapter directly, outside the mediation layer, through each ad format: load,
 * show, click and destroy, plus invalid arguments. A started SDK supplies the adapter and the
 * config server. One Events object serves as every listener, and each test asserts the exact
 * sequence of words it collected. The main looper is advanced by hand with TestSupport.idleFor, so
 * posted callbacks run only at those points.
 */
package com.talvirio.sdk.ads.adapters.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.talvirio.sdk.Events;
import com.talvirio.sdk.TestSupport;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdMobAdapterTest {

    /**
     * JUnit creates a new test instance for each method, so events, placement and adUnit start
     * empty in each test.
     */
    private final Events events = new Events();
    private final PlacementEntity placement = new PlacementEntity();
    private final AdUnitEntity adUnit = new AdUnitEntity();
    private Activity activity;
    private AdMobAdapter adapter;

    @Before
    public void initAdapter() throws Exception {
        // No placement ids are passed, so startSdk waits for no config; only the SDK start and the
        // server address matter here.
        activity = TestSupport.startSdk();
        placement.setPlacementId("admob_pid");
        adUnit.setSourceId("admob-unit");
        adUnit.setNetworkAppId("admob-app");
        adapter = (AdMobAdapter) AdUnitManager.getInstance().getAvailableAdapter("AdMob");
        // The init listener records availability changes as "available:true" or "available:false"
        // alongside the other words.
        adapter.init("admob_pid", ContextProxy.getDefaultContext(), adUnit,
                (placementId, available) -> events.add("available:" + available));
    }

    @Test
    public void interstitialShowsOnceAndItsCloseCountsAShow() {
        adapter.loadInterstitialAd(adUnit, null, placement, events);
        // Runs the tasks already due on the main looper; the test reads the loaded ad only after
        // this.
        TestSupport.idleFor(0);
        String adId = events.ads.get(0).getAdId();
        assertTrue(adapter.isInterstitialAvailable(adId));
        // Show counts are kept per placement in the SDK's prefs, under SHOW_COUNT_KEY followed by
        // the placement id.
        String showCountKey = AdPlacementManager.SHOW_COUNT_KEY + "admob_pid";
        int shows = PrefsUtils.getInt(activity, showCountKey);
        adapter.showInterstitialAd(events.ad(0), events);
        TestSupport.idleFor(0);
        TestSupport.clickFullScreenAd(activity);
        // Advancing the looper clock by 5 s lets delayed tasks run; the close and the count
        // increment are checked only after that.
        TestSupport.idleFor(5000);
        assertEquals(shows + 1, PrefsUtils.getInt(activity, showCountKey));
        assertFalse(adapter.isInterstitialAvailable(adId));
        // Showing the same ad again, once it is no longer available, must add "error:third source
        // error".
        adapter.showInterstitialAd(events.ad(0), events);
        assertEquals(Arrays.asList("impression", "click", "close", "error:third source error"), events);
    }

    @Test
    public void rewardedVideoGrantsItsRewardAndCallsTheServerBack() throws Exception {
        ConfigServer server = TestSupport.server();
        // The server lives for the whole run, so rewards are counted relative to whatever earlier
        // tests left behind.
        int rewardsBefore = server.rewards().size();
        // A unit with no ids set must report "loadFailed:params error", the first word expected.
        adapter.loadRewardedVideo(new AdUnitEntity(), null, placement, events);
        adapter.loadRewardedVideo(adUnit, null, placement, events);
        TestSupport.idleFor(0);
        String adId = events.ads.get(0).getAdId();
        assertTrue(adapter.isRewardedVideoAvailable(adId));
        adapter.showRewardedVideo(events.ad(0), events);
        TestSupport.idleFor(5000);
        assertEquals(Arrays.asList("loadFailed:params error", "start", "rewarded:1:admob_pid", "close"), events);
        assertFalse(adapter.isRewardedVideoAvailable(adId));
        // waitFor keeps idling the looper until one new reward is recorded, or fails after 10 s.
        TestSupport.waitFor(() -> server.rewards().size() == rewardsBefore + 1);
        assertEquals("admob_pid", server.rewards().get(rewardsBefore).get("placementId").getAsString());
    }

    @Test
    public void nativeShowsInEveryTemplateButOneAndReportsImpressionAndClick() {
        // Nine template types are requested, -1 through 8 except 0; exactly one must fail, with
        // "type not support".
        for (int type : new int[]{-1, 1, 2, 3, 4, 5, 6, 7, 8}) {
            adapter.loadNativeAd(adUnit, null, placement, type, events);
        }
        TestSupport.idleFor(0);
        assertEquals(Arrays.asList("loadFailed:type not support"), events);
        events.clear();
        // ads[0] is used as the custom-layout ad, and the ads from index 1 on are used as template
        // ads below.
        NativeAd custom = events.ad(0);
        assertEquals("Native ad admob-unit", adapter.getNativeAdTitle(custom));
        assertTrue(adapter.isNativeAdValid(custom));

        CustomNoxNativeView customView = new CustomNoxNativeView(activity);
        TextView title = new TextView(activity);
        Button callToAction = new Button(activity);
        NoxMediaView media = new NoxMediaView(activity);
        customView.addView(title);
        customView.addView(callToAction);
        customView.addView(media);
        customView.setTitleView(title);
        customView.setCallToActionView(callToAction);
        customView.setMediaView(media);
        adapter.showNativeAd(customView, custom, events);
        assertEquals("Native ad admob-unit", title.getText().toString());
        assertTrue(media.getChildAt(0) instanceof MediaView);
        callToAction.performClick();
        // A template ad that this adapter did not load is refused with "error:not support".
        NativeAd refused = new NativeAd();
        refused.setTemplateType(1);
        adapter.showNativeAd(new NoxNativeView(activity), refused, events);
        assertEquals(Arrays.asList("impression", "click", "error:not support"), events);

        for (NoxAd ad : events.ads.subList(1, events.ads.size())) {
            events.clear();
            NoxNativeView container = new NoxNativeView(activity);
            container.setBackgroundDrawableId(android.R.drawable.btn_default);
            adapter.showNativeAd(container, (NativeAd) ad, events);
            // The rendered tree runs container, wrapper, ad view, then content, whose first child
            // is the header and whose last child is clicked.
            ViewGroup adView = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            ViewGroup content = (ViewGroup) adView.getChildAt(0);
            int type = ((NativeAd) ad).getTemplateType();
            // Only types 6 and 8 must have a content background that is not a ColorDrawable; the
            // other types get a plain color.
            assertEquals(type == 6 || type == 8, !(content.getBackground() instanceof ColorDrawable));
            ViewGroup header = (ViewGroup) content.getChildAt(0);
            assertNotNull(((ImageView) header.getChildAt(0)).getDrawable());
            TextView headline = (TextView) ((ViewGroup) header.getChildAt(1)).getChildAt(0);
            assertEquals("Native ad admob-unit", headline.getText().toString());
            content.getChildAt(content.getChildCount() - 1).performClick();
            assertEquals(Arrays.asList("impression", "click"), events);
        }

        NoxMediaView mediaView = new NoxMediaView(activity);
        adapter.fillNoxMediaView(mediaView, custom, null);
        assertTrue(mediaView.getChildAt(0) instanceof MediaView);

        events.clear();
        // After destroy the ad is invalid and has no title, and showing it gives "error:third
        // source error".
        adapter.destroyNativeAd(custom);
        assertFalse(adapter.isNativeAdValid(custom));
        assertNull(adapter.getNativeAdTitle(custom));
        adapter.showNativeAd(new CustomNoxNativeView(activity), custom, events);
        assertEquals(Arrays.asList("error:third source error"), events);

        NativeAd old = events.ad(1);
        // An ad created an hour earlier must count as invalid, so validity also depends on the
        // ad's age.
        old.setCreateTime(System.currentTimeMillis() - 3600 * 1000L);
        assertFalse(adapter.isNativeAdValid(old));
    }

    @Test
    public void bannerShowsWithImpressionAndClickThenIsDestroyed() {
        NoxBannerView bannerView = new NoxBannerView(activity);
        AdSize size = new AdSize();
        size.setWidth(320);
        size.setHeight(50);
        adapter.loadBannerAd(adUnit, size, placement, bannerView, events);
        // The same load without a size must fail with "size error"; only the sized load supplies
        // events.ad(0).
        adapter.loadBannerAd(adUnit, null, placement, bannerView, events);
        TestSupport.idleFor(0);
        adapter.showBannerAd(bannerView, events.ad(0), events);
        // A click on the banner reaches the load listener as "loadClick", not the show listener's
        // "click".
        bannerView.getChildAt(0).performClick();
        adapter.destroyBannerAd(events.ad(0));
        adapter.showBannerAd(bannerView, events.ad(0), events);
        assertEquals(Arrays.asList("loadFailed:size error", "impression", "loadClick", "error:third source error"),
                events);
    }

    @Test
    public void fullScreenVideoAndVideoHaveNoUnitIdAndEndInParamsError() {
        adapter.loadFullScreenVideo(null, placement, events);
        adapter.loadVideo(null, placement, events);
        // Both loads get a null unit; showing by placement id must then report "available:false"
        // through the init listener, followed by an error.
        adapter.showFullScreenVideo("admob_pid", events);
        TestSupport.idleFor(0);
        assertFalse(adapter.isVideoAvailable("admob_pid"));
        assertEquals(Arrays.asList("loadFailed:params error", "loadFailed:params error", "available:false",
                "error:third source error"), events);
    }
}
