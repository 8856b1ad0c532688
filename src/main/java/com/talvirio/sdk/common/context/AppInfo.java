/*
 * Immutable pair of app key and token; RewardedContext sends both in its reward report body.
 */
package com.talvirio.sdk.common.context;

/**
 * The app's credentials for the SDK's server.
 */
public class AppInfo {

    private final String appkey;
    private final String token;

    public AppInfo(String appkey, String token) {
        this.appkey = appkey;
        this.token = token;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getToken() {
        return token;
    }
}
