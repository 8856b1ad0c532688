/*
 * Builds a reward report from the app's credentials, found through the context tree, and from the
 * cached placement config, then posts it as JSON on a new thread. ConfigManager must already hold
 * the placement's config for the reward item and amount to be included.
 */
package com.talvirio.sdk.ads.rewarded;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.crazycache.config.ConfigManager;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.http.HttpClient;
import com.talvirio.sdk.log.Logger;
import com.talvirio.sdk.setting.SdkSettings;
import com.talvirio.sdk.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server about earned rewards, so it can credit the user.
 */
public class RewardedContext extends BaseContext {

    public RewardedContext(BaseContext parent, Context context) {
        super(parent, context);
    }

    /**
     * Posts the reward of the placement off the main thread; a failure is only logged.
     */
    public void invokeServerCallback(final String placementId) {
        // getAppInfo falls back to the parent context when this one has none; if no context in the
        // chain has app info, it returns null and this call throws before any request is made.
        Map<String, Object> body = new HashMap<>();
        body.put("appKey", getAppInfo().getAppkey());
        body.put("token", getAppInfo().getToken());
        body.put("placementId", placementId);
        PlacementEntity placement = ConfigManager.getInstance().getPlacement(placementId);
        // Without a cached config the body still goes out, with only appKey, token and
        // placementId.
        if (placement != null) {
            body.put("rewardItem", placement.getRewardItem());
            body.put("rewardAmount", placement.getRewardAmount());
        }
        // Serialised on the calling thread, so the worker thread only sends a fixed string.
        final String json = GsonUtils.toJson(body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer is not read, and a failed post is not retried.
                    HttpClient.post(SdkSettings.SERVER_URL + "/reward", json, null);
                } catch (Exception e) {
                    Logger.log("[RewardedContext]reward callback failed for pid:" + placementId + "," + e);
                }
            }
        }).start();
    }
}
