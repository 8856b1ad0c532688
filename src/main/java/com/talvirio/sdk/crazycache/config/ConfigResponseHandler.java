/*
 * Is made for one config request and called from ConfigRequestSender's worker thread: onResponse
 * with the body, or onError when the post throws. The body is parsed on that worker thread, and
 * the outcome is then posted to the main looper, so ConfigRequestContext's onSuccess and onFailed
 * run on the main thread on both paths.
 */
package com.talvirio.sdk.crazycache.config;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.base.api.ApiResponse;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.log.Logger;
import com.talvirio.sdk.response.ResponseWrapper;

/**
 * Turns the config server's answer into the request context's success or failure, on the main
 * thread.
 */
class ConfigResponseHandler {

    private final ConfigRequestContext context;
    private final String placementId;
    private final ConfigRequestListener callback;
    /**
     * Bound to the main looper when it is built, so this handler object can be created on any
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ConfigResponseHandler(ConfigRequestContext context, String placementId, ConfigRequestListener callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    /**
     * An unreadable body counts as a failure.
     */
    void onResponse(String json) {
        final KSResponseEntity<PlacementEntity> response = new ResponseWrapper<PlacementEntity>(0, json)
                .parse(new TypeToken<KSResponseEntity<PlacementEntity>>() {
                });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The parse result is captured as a final local, so the null check runs on the
                // main thread together with the callback.
                if (response == null) {
                    context.onFailed(callback);
                    return;
                }
                Logger.log("[ConfigResponseHandler]pid:" + placementId + ",errNum:" + response.getErrNum()
                        + ",errMsg:" + response.getErrMsg());
                // Any parsed answer goes to onSuccess, even when errNum is not 0; the errNum
                // travels in the ApiResponse next to the data.
                context.onSuccess(placementId, new ApiResponse<>(response.getErrNum(), response.getData()), callback);
            }
        });
    }

    void onError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                context.onFailed(callback);
            }
        });
    }
}
