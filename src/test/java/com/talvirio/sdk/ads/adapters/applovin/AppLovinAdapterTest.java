/*
 * Robolectric tests that drive the AppLovin adapter through its native, banner, interstitial and
 * video/rewarded paths. Every callback is written into one shared Events list, and each test
 * compares that whole list at the end, so the order of the events matters. The setup starts the
 * SDK, gives the shared placement and ad unit their ids, takes the adapter registered as
 * "AppLovin" from AdUnitManager and initialises it, and each test relies on that init. After each
 * load the tests idle the main looper before they read the loaded ads.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.talvirio.sdk.Events;
import com.talvirio.sdk.TestSupport;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdapterTest {

    /**
     * Records callbacks as strings in arrival order, compared as a list. It also keeps the loaded
     * ads, which events.ad(n) returns by load order.
     */
    private final Events events = new Events();
    private final PlacementEntity placement = new PlacementEntity();
    private final AdUnitEntity adUnit = new AdUnitEntity();
    private Activity activity;
    private AppLovinAdapter adapter;

    @Before
    public void initAdapter() throws Exception {
        activity = TestSupport.startSdk();
        placement.setPlacementId("applovin_pid");
        adUnit.setSourceId("applovin-zone");
        adapter = (AppLovinAdapter) AdUnitManager.getInstance().getAvailableAdapter("AppLovin");
        adapter.init("applovin_pid", ContextProxy.getDefaultContext(), adUnit, null);
    }

    @Test
    public void nativeShowsInTemplatesFiveAndSevenAndOpensItsClickTarget() {
        // Template 6 is refused with "loadFailed:type error", so only the template-5 load yields
        // an ad, and it becomes events.ad(0).
        adapter.loadNativeAd(adUnit, null, placement, 6, events);
        adapter.loadNativeAd(adUnit, null, placement, 5, events);
        TestSupport.idleFor(0);
        NativeAd five = events.ad(0);
        assertEquals("AppLovin native ad", adapter.getNativeAdTitle(five));
        assertTrue(adapter.isNativeAdValid(five));
        NoxNativeView container = new NoxNativeView(activity);
        container.setBackgroundColor(0xFFFFF8E1);
        container.setCallToActionTextColor(0xFF000000);
        adapter.showNativeAd(container, five, events);
        // The adapter nests its layout: the container's first child wraps the content group, which
        // holds the header (icon first) and then the call-to-action view.
        ViewGroup content = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(0xFFFFF8E1, ((ColorDrawable) content.getBackground()).getColor());
        ViewGroup header = (ViewGroup) content.getChildAt(0);
        assertNotNull(((ImageView) header.getChildAt(0)).getDrawable());
        TextView callToAction = (TextView) content.getChildAt(1);
        assertEquals("Install", callToAction.getText().toString());
        assertEquals(0xFF000000, callToAction.getCurrentTextColor());
        // A click starts an activity whose data is the ad's click URL, and the application shadow
        // records that start.
        callToAction.performClick();
        assertEquals(AppLovinNativeAd.CLICK_URL,
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // The second ad to load, so it becomes events.ad(1). Template 7 renders as a floating view
        // instead of the header-and-button layout.
        adapter.loadNativeAd(adUnit, null, placement, 7, events);
        TestSupport.idleFor(0);
        NativeAd seven = events.ad(1);
        NoxNativeView floatContainer = new NoxNativeView(activity);
        floatContainer.setBackgroundDrawableId(android.R.drawable.btn_default);
        adapter.showNativeAd(floatContainer, seven, events);
        assertTrue(floatContainer.getChildAt(0) instanceof AppLovinMagicFloatView);
        adapter.destroyNativeAd(seven);
        assertFalse(adapter.isNativeAdValid(seven));
        // Showing a destroyed ad gives "error:third source error" and no impression, which is why
        // the expected list has only two impressions.
        adapter.showNativeAd(floatContainer, seven, events);
        assertEquals(Arrays.asList("loadFailed:type error", "impression", "click", "impression",
                "error:third source error"), events);
    }

    @Test
    public void bannerOf320x50ShowsWithImpressionAndClickThenIsDestroyed() {
        AdSize size = new AdSize();
        size.setWidth(320);
        size.setHeight(50);
        // A 320x50 size is accepted, but the empty AdSize on the next line fails with
        // "loadFailed:banner size not support". That leaves events.ad(0) as the 320x50 banner.
        adapter.loadBannerAd(adUnit, size, placement, null, events);
        adapter.loadBannerAd(adUnit, new AdSize(), placement, null, events);
        TestSupport.idleFor(0);
        NoxBannerView bannerView = new NoxBannerView(activity);
        activity.setContentView(bannerView);
        adapter.showBannerAd(bannerView, events.ad(0), events);
        bannerView.getChildAt(0).performClick();
        TestSupport.idleFor(0);
        adapter.destroyBannerAd(events.ad(0));
        // After destroyBannerAd the same ad can no longer be shown and reports "error:third source
        // error".
        adapter.showBannerAd(bannerView, events.ad(0), events);
        assertEquals(Arrays.asList("loadFailed:banner size not support", "impression", "click",
                "error:third source error"), events);
    }

    @Test
    public void interstitialShowsWithImpressionClickAndClose() {
        adapter.loadInterstitialAd(adUnit, null, placement, events);
        TestSupport.idleFor(0);
        String adId = events.ads.get(0).getAdId();
        assertTrue(adapter.isInterstitialAvailable(adId));
        // An ad id that was never loaded fails the show at once with "error:third params error",
        // before the real ad is shown.
        InterstitialAd neverLoaded = new InterstitialAd();
        neverLoaded.setAdId("applovin_pid_never");
        neverLoaded.setPlacementId("applovin_pid");
        adapter.showInterstitialAd(neverLoaded, events);
        adapter.showInterstitialAd(events.ad(0), events);
        TestSupport.idleFor(0);
        TestSupport.clickFullScreenAd(activity);
        // Advancing 5000 ms lets the full-screen ad deliver its close. After that the ad id no
        // longer counts as available.
        TestSupport.idleFor(5000);
        assertFalse(adapter.isInterstitialAvailable(adId));
        assertEquals(Arrays.asList("error:third params error", "impression", "click", "close"), events);
    }

    @Test
    public void videoAndRewardedFormatsAreNotSupported() {
        // Each of the three loads fails with "loadFailed:not support", and the rewarded show fails
        // with "error:not support".
        adapter.loadFullScreenVideo(null, placement, events);
        adapter.loadVideo(null, placement, events);
        adapter.loadRewardedVideo(adUnit, null, placement, events);
        adapter.showRewardedVideo(new RewardedVideoAd(), events);
        assertEquals(Arrays.asList("loadFailed:not support", "loadFailed:not support", "loadFailed:not support",
                "error:not support"), events);
    }
}
