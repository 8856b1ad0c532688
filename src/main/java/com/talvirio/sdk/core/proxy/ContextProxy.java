package com.talvirio.sdk.core.proxy;

import com.talvirio.sdk.common.context.BaseContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the SDK's contexts are found: the default one that the start creates, and named ones.
 */
public class ContextProxy {

    private static BaseContext defaultContext;

    private static final Map<String, BaseContext> noxContexts = new HashMap<>();

    public static BaseContext getDefaultContext() {
        return defaultContext;
    }

    public static void setDefaultContext(BaseContext context) {
        defaultContext = context;
    }

    public static BaseContext getNoxContext(String name) {
        return noxContexts.get(name);
    }

    public static void putNoxContext(String name, BaseContext context) {
        noxContexts.put(name, context);
    }
}
