package com.talvirio.sdk.crazycache.config;

/**
 * The outcome of a placement config request.
 */
public interface ConfigRequestListener {
    void onSuccess();

    void onFailed();
}
