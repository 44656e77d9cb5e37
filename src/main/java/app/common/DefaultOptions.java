package app.common;

import com.google.android.gms.common.api.Api;

/**
 * The one options instance that every ApiKey carries.
 */
public final class DefaultOptions implements Api.ApiOptions.NotRequiredOptions {
    /**
     * Private constructor below keeps INSTANCE the only options object.
     */
    public static final DefaultOptions INSTANCE = new DefaultOptions();

    /**
     * No other instance can be made, so every ApiKey shares INSTANCE.
     */
    private DefaultOptions() {
    }
}
