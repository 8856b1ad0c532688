/*
 * Wraps a caller's listener for one config request. On either outcome it clears the manager's
 * in-flight flag for the placement and logs the result with the request's start time to
 * FirebaseLog. Failures re-issue the request through the manager until its retry counter runs out,
 * then pass the failure on.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.other.FirebaseLog;

class RetryingConfigListener implements ConfigRequestListener {
    final ConfigManager manager;
    final String placementId;
    final ConfigRequestListener callback;
    final long startTime;

    RetryingConfigListener(ConfigManager manager, String placementId, ConfigRequestListener callback, long startTime) {
        this.manager = manager;
        this.placementId = placementId;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {
        ConfigManager.setRequesting(this.manager, this.placementId, false);
        // retryCount is a single field on the manager, so every placement's listener reads and
        // resets the same counter.
        this.manager.retryCount = 0;
        if (this.callback != null) {
            this.callback.onSuccess();
        }

        FirebaseLog.getInstance().trackSDKConfigRequest(this.placementId, 1, this.startTime);
    }

    @Override
    public void onFailed() {
        ConfigManager.setRequesting(this.manager, this.placementId, false);

        FirebaseLog.getInstance().trackSDKConfigRequest(this.placementId, 0, this.startTime);

        // retry up to three times before reporting failure
        if (this.manager.retryCount < 3) {
            // Counter values 0, 1 and 2 each trigger a retry, so starting from 0 the caller sees
            // failure only after the fourth failed attempt, and the counter is reset to 0.
            ++this.manager.retryCount;
            // The original callback, not this wrapper, is handed to requestConfig for the retry.
            this.manager.requestConfig(this.placementId, this.callback);
        } else {
            this.manager.retryCount = 0;
            if (this.callback != null) {
                this.callback.onFailed();
            }
        }
    }
}
