/*
 * Stand-in for the push-notification SDK's entry point (not served by the registry). It keeps the
 * application context and app id, and gives each install one push id, made once and kept in the
 * SDK's own preferences. It sends and receives no notifications.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class OneSignal {

    /** The application context; null until {@link #initWithContext} is called. */
    public static Context appContext;
    public static String appId;
    public static final Logger logger = new Logger();

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /** The subscription state holding this install's push id (null before {@link #setAppId}). */
    public static OSSubscriptionState getCurrentSubscriptionState(Context context) {
        if (appId == null) {
            return new OSSubscriptionState(null);
        }
        SharedPreferences preferences = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String id = preferences.getString("player_id", null);
        if (id == null) {
            // Made locally on first ask; OneSignal's id comes from its server after registration
            // and is null until then.
            id = UUID.randomUUID().toString();
            preferences.edit().putString("player_id", id).apply();
        }
        return new OSSubscriptionState(id);
    }

    public static OSPermissionState getCurrentPermissionState(Context context) {
        return new OSPermissionState();
    }

    public static OSEmailSubscriptionState getCurrentEmailSubscriptionState(Context context) {
        return new OSEmailSubscriptionState();
    }

    public static OSSMSSubscriptionState getCurrentSMSSubscriptionState(Context context) {
        return new OSSMSSubscriptionState();
    }

    /** The SDK's log. */
    public static final class Logger {
        public void error(String message) {
            Log.e("OneSignal", message);
        }
    }
}
