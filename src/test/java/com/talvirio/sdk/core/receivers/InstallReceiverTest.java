/*
 * Tests the install-referrer receiver. A broadcast referrer is stored URL-encoded under
 * REFERRER_KEY and then shows up in the user info map, while an intent with no action, no referrer
 * extra or an empty referrer stores nothing.
 */
package com.talvirio.sdk.core.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvirio.sdk.setting.SdkSettings;
import com.talvirio.sdk.utils.PrefsUtils;
import com.talvirio.sdk.utils.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    private static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void referrerBroadcastIsStoredEncodedAndGoesWithTheUserInfo() {
        // setPackage makes the broadcast explicit for this app. Delivery waits for the main
        // looper, which is why the next line idles it.
        context.sendBroadcast(new Intent(INSTALL_REFERRER).setPackage(context.getPackageName())
                .putExtra("referrer", "utm_source=a&utm_medium=b"));
        shadowOf(Looper.getMainLooper()).idle();
        // The "=" and "&" of the raw referrer appear as %3D and %26, so the stored value is the
        // URL-encoded form.
        assertEquals("utm_source%3Da%26utm_medium%3Db", PrefsUtils.getString(context, SdkSettings.REFERRER_KEY));
        assertEquals("utm_source%3Da%26utm_medium%3Db", UserInfoHelper.getUserInfo(context).get("referrer"));
    }

    @Test
    public void anIntentWithoutActionOrReferrerStoresNothing() {
        // Each call misses one requirement: the first has no action, the second has no referrer
        // extra and the third has an empty referrer.
        new InstallReceiver().onReceive(context, new Intent().putExtra("referrer", "utm_source=a"));
        new InstallReceiver().onReceive(context, new Intent(INSTALL_REFERRER));
        new InstallReceiver().onReceive(context, new Intent(INSTALL_REFERRER).putExtra("referrer", ""));
        assertNull(PrefsUtils.getString(context, SdkSettings.REFERRER_KEY));
    }
}
