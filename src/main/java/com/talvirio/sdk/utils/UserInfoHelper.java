package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.setting.SdkSettings;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHelper {

    /**
     * What the SDK knows of the user: the install referrer that InstallReceiver stored, if any.
     */
    public static Map<String, String> getUserInfo(Context context) {
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("referrer", PrefsUtils.getString(context, SdkSettings.REFERRER_KEY));
        return userInfo;
    }
}
