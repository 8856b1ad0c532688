/*
 * Lazily created singleton that writes each mediation action as one line to the SDK's log; nothing
 * is stored or sent anywhere.
 */
package com.talvirio.sdk.log.mediationlog;

import com.talvirio.sdk.log.Logger;

/**
 * Records the adapters' mediation actions (3000 request start, 3001 success, 3002 impression,
 * 3003 click) in the SDK's log.
 */
public class MediationActionLog {

    private static MediationActionLog instance;

    public static MediationActionLog getInstance() {
        if (instance == null) {
            instance = new MediationActionLog();
        }
        return instance;
    }

    /**
     * Every argument is joined as given, so a null value appears as the text null and no argument
     * is required.
     */
    public void mediationActionLog(int action, int type, String placementId, String sourceId,
                                   String appId, String bidRequestId, String sessionId) {
        Logger.log("[MediationActionLog]action:" + action + ",type:" + type + ",pid:" + placementId
                + ",sourceId:" + sourceId + ",appId:" + appId + ",bidRequestId:" + bidRequestId
                + ",sessionId:" + sessionId);
    }
}
