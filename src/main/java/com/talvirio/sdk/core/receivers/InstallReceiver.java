/*
 * Handles an install broadcast by reading its "referrer" extra, URL-encoding it and storing it in
 * preferences under SdkSettings.REFERRER_KEY so other code can read it later. Nothing is stored
 * when the action is empty, there are no extras, the referrer is empty or the context is null.
 */
package com.talvirio.sdk.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvirio.sdk.util.DebugLog;
import com.talvirio.sdk.setting.SdkSettings;
import com.talvirio.sdk.utils.PrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.i("InstallReceiver", "Received install event");
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        DebugLog.i("InstallReceiver", "call google install");
        Bundle extras = intent.getExtras();
        String referrer;
        if (extras != null) {
            referrer = extras.getString("referrer");
            DebugLog.i("InstallReceiver", "Context :" + context + "Referrer is: " + referrer);
            if (!TextUtils.isEmpty(referrer) && context != null) {
                try {
                    // Encoding makes the stored value one query-safe token, turning spaces into
                    // '+' and '=' or '&' into percent escapes; for example "a=b&c" becomes
                    // "a%3Db%26c".
                    referrer = URLEncoder.encode(referrer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    referrer = URLEncoder.encode(referrer);
                }
                // Overwrites any referrer stored earlier under the same key.
                PrefsUtils.putString(context, SdkSettings.REFERRER_KEY, referrer);
            }
        }
    }
}
