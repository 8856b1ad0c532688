package com.talvirio.sdk.setting;

/**
 * SDK-wide settings. An app or a test may change the non-final ones before starting the SDK.
 */
public class SdkSettings {

    /**
     * The SDK's one debug flag: logging, debug checks and the code prefix of AiadMessage.
     */
    public static boolean DEBUG = false;

    public static final String TAG = "AiadSDK";

    /**
     * Preference key under which InstallReceiver stores the install referrer.
     */
    public static final String REFERRER_KEY = "install_referrer";

    /**
     * Base address of the config server: config requests go to "/config", reward callbacks to
     * "/reward".
     */
    public static String SERVER_URL = "http://localhost:8680";
}
