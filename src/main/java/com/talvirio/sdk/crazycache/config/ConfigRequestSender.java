package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.http.HttpClient;
import com.talvirio.sdk.log.Logger;
import com.talvirio.sdk.setting.SdkSettings;
import com.talvirio.sdk.util.GsonUtils;

/**
 * Posts config requests to the config server off the main thread.
 */
class ConfigRequestSender {

    /**
     * The answer reaches the request context through the handler that each send is given.
     */
    ConfigRequestSender(ConfigRequestContext context) {
    }

    void send(SDKConfigRequestEntity request, final ConfigResponseHandler handler) {
        final String body = GsonUtils.toJson(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.onResponse(HttpClient.post(SdkSettings.SERVER_URL + "/config", body, null));
                } catch (Exception e) {
                    Logger.log("[ConfigRequestSender]request failed:" + e);
                    handler.onError();
                }
            }
        }).start();
    }
}
