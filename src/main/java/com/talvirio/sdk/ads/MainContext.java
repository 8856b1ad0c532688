package com.talvirio.sdk.ads;

import android.content.Context;

import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.common.context.AppInfo;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.ConfigManager;

/**
 * The SDK's root context: the app's Context with its app key and token.
 */
public class MainContext extends BaseContext {

    public MainContext(Context context, String appKey, String token) {
        super(null, context);
        this.appInfo = new AppInfo(appKey, token);
    }

    /**
     * Starts the SDK and requests each placement's config. The context must be the app's
     * Activity, which the MAX adapter shows its ads in.
     */
    public static void start(Context context, String appKey, String token, String... placementIds) {
        MainContext mainContext = new MainContext(context, appKey, token);
        ContextProxy.setDefaultContext(mainContext);
        ContextProxy.putNoxContext("aiad_rewarded_context", new RewardedContext(mainContext, context));
        for (String placementId : placementIds) {
            ConfigManager.getInstance().requestConfig(placementId, null);
        }
    }
}
