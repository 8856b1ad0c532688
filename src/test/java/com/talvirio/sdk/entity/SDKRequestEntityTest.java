/*
 * Tests the three forms of SDKRequestEntity.initRequestEntity: one placement id, a list of ids,
 * and a list with a native style. It checks that screen size, device, user and app info are filled
 * from the context, and that values set before init are kept.
 */
package com.talvirio.sdk.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SDKRequestEntityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachFormFillsScreenDeviceUserAndAppInfo() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SDKRequestEntity single = new SDKRequestEntity();
        single.initRequestEntity(context, "key", "pid", "token");
        assertEquals("pid", single.getPlacementId());
        assertEquals("2.5.8", single.getVer());
        // Width and height are the screen size in pixels taken from the display metrics.
        assertEquals(metrics.widthPixels, (int) single.getW());
        assertEquals(metrics.heightPixels, (int) single.getH());
        assertEquals(Build.MODEL, single.getDevice().get("model"));
        // The user info always has a "referrer" key, whether or not a referrer was ever stored.
        assertTrue(single.getUserInfo().containsKey("referrer"));
        assertEquals(context.getPackageName(), single.getAppInfo().get("packageName"));

        List<String> placementIds = Arrays.asList("a", "b");
        SDKRequestEntity multi = new SDKRequestEntity();
        multi.initRequestEntity(context, "key", placementIds, "token");
        assertEquals(placementIds, multi.getPlacementIds());
        assertEquals(Build.VERSION.RELEASE, multi.getDevice().get("osVersion"));

        SDKRequestEntity styled = new SDKRequestEntity();
        Map<String, String> device = new HashMap<>();
        styled.setDevice(device);
        styled.setW(100);
        styled.setH(200);
        styled.initRequestEntity(context, "key", placementIds, "token", 3);
        // The device map and width set before init survive it: the map is the very same object,
        // and W stays 100 and not the screen width.
        assertSame(device, styled.getDevice());
        assertEquals(100, (int) styled.getW());
        // The style form maps every placement id to the given style, so "b" maps to 3.
        assertEquals(3, (int) styled.getNativeStyle().get("b"));
        assertEquals("android", styled.getPlatform());
    }
}
