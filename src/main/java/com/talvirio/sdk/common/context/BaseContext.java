package com.talvirio.sdk.common.context;

import android.content.Context;

/**
 * A node in the SDK's context tree. A child without app info of its own gives back its parent's.
 */
public class BaseContext {

    private final BaseContext parent;
    private final Context context;
    protected AppInfo appInfo;

    public BaseContext(BaseContext parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AppInfo getAppInfo() {
        if (appInfo == null && parent != null) {
            return parent.getAppInfo();
        }
        return appInfo;
    }
}
