/*
 * Tests AiadMessage.getMsg: known codes map to their messages, an unknown code falls back to the
 * server error text, and in debug mode the code is put in front.
 */
package com.talvirio.sdk.export;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvirio.sdk.setting.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AiadMessageTest {

    @Test
    public void givesEachCodesMessageTheServerErrorForAnUnknownCodeAndTheCodeInFrontWhileDebugging() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Success", AiadMessage.getMsg(context, 0));
        assertEquals("The placement has reached its show limit", AiadMessage.getMsg(context, 2009));
        // 4242 has no message of its own, so it gets the generic server error text.
        assertEquals("Server error, please try again later", AiadMessage.getMsg(context, 4242));
        // DEBUG is static, so the finally block sets it back and later tests still see it off.
        SdkSettings.DEBUG = true;
        try {
            assertEquals("1001,Network error, please check your connection", AiadMessage.getMsg(context, 1001));
        } finally {
            SdkSettings.DEBUG = false;
        }
    }
}
