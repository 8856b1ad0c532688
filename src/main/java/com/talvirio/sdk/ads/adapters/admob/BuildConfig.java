package com.talvirio.sdk.ads.adapters.admob;

/**
 * Build settings of the adapter.
 */
public final class BuildConfig {
    /**
     * Whether the adapter writes its debug lines to the log.
     */
    public static final boolean LOG_DEBUG = false;
}
