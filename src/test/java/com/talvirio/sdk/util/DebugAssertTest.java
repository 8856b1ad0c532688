/*
 * Uses Robolectric to check debug-only behaviour: DebugAssert's deferred and immediate failures,
 * SDK log lines from Logger, FirebaseLog and MediationActionLog, and DensityUtils conversions at
 * hdpi. SdkSettings.DEBUG is a static switch that the tests turn on, and the @After hook turns it
 * back off for the next test.
 */
package com.talvirio.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talvirio.sdk.log.Logger;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.setting.SdkSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DebugAssertTest {

    @After
    public void debugOff() {
        SdkSettings.DEBUG = false;
    }

    /**
     * Joins every message logged under the SDK tag, so a test can search them as one string.
     */
    private static String sdkLog() {
        return ShadowLog.getLogsForTag(SdkSettings.TAG).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void checkDebugThrowsLaterOnTheMainThreadOnlyWhileDebugging() {
        DebugAssert.checkDebug("quiet");
        // Idling the main looper runs whatever checkDebug posted, and with DEBUG off nothing may
        // throw.
        shadowOf(Looper.getMainLooper()).idle();
        SdkSettings.DEBUG = true;
        DebugAssert.checkDebug("broken");
        // The exception appears only when the looper runs, so checkDebug posts its throw to the
        // main thread instead of throwing in place. Its message is the fixed prefix joined
        // directly to the text.
        DebugCheckException e = assertThrows(DebugCheckException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertEquals("This must be wrong!broken", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> DebugAssert.failFast("fast"));
        DebugAssert.logError("recorded");
        assertTrue(sdkLog().contains("java.lang.Exception: recorded"));
    }

    @Test
    public void theSdkLogHoldsEachEventWithItsFieldsWhileDebugging() {
        Logger.log("hidden");
        SdkSettings.DEBUG = true;
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", "pid", "src", "app", 7, "load error");
        MediationActionLog.getInstance().mediationActionLog(3001, 1, "pid", "src", "app", "bid", "session");
        String log = sdkLog();
        assertFalse(log.contains("hidden"));
        assertTrue(log.contains("event:mediation_request_fail,type:1,pid:pid,sourceId:src,appId:app,code:7,msg:load error"));
        assertTrue(log.contains("action:3001,type:1,pid:pid,sourceId:src,appId:app,bidRequestId:bid,sessionId:session"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void densityConversionsKeepTheirRounding() {
        Context context = RuntimeEnvironment.getApplication();
        // hdpi is density 1.5, so 10 dp gives 15 px and 30 px gives 20 dp. 15 sp gives 22.5, which
        // the test expects as 23.
        assertEquals(15f, DensityUtils.dpToPx(context, 10), 0.0001f);
        assertEquals(20f, DensityUtils.pxToDp(context, 30), 0.0001f);
        assertEquals(23, DensityUtils.spToPx(context, 15));
    }
}
