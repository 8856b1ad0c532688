package com.talvirio.sdk.other;

import com.talvirio.sdk.log.Logger;

/**
 * Tracks the SDK's analytics events by writing each one, with all its fields, to the SDK's log.
 */
public class FirebaseLog {

    private static FirebaseLog instance;

    public static FirebaseLog getInstance() {
        if (instance == null) {
            instance = new FirebaseLog();
        }
        return instance;
    }

    /**
     * ok is 1 for a config received and 0 for a failed attempt; the duration is counted from
     * startTime in milliseconds.
     */
    public void trackSDKConfigRequest(String placementId, int ok, long startTime) {
        Logger.log("[FirebaseLog]event:sdk_config_request,pid:" + placementId + ",ok:" + ok
                + ",duration:" + (System.currentTimeMillis() - startTime));
    }

    public void trackMediationAdEvent(int type, String event, String placementId, String sourceId,
                                      String appId) {
        Logger.log("[FirebaseLog]event:" + event + ",type:" + type + ",pid:" + placementId
                + ",sourceId:" + sourceId + ",appId:" + appId);
    }

    public void trackMediationAdEvent(int type, String event, String placementId, String sourceId,
                                      String appId, int code, String msg) {
        Logger.log("[FirebaseLog]event:" + event + ",type:" + type + ",pid:" + placementId
                + ",sourceId:" + sourceId + ",appId:" + appId + ",code:" + code + ",msg:" + msg);
    }
}
