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

public final class f3_2 {

    /** The application context; null until {@link #A} is called. */
    public static Context b;
    public static String appId;
    public static final Logger t = new Logger();

    private f3_2() {
    }

    public static void A(Context context) {
        b = context.getApplicationContext();
    }

    public static void Q(String id) {
        appId = id;
    }

    /** The subscription state holding this install's push id (null before {@link #Q}). */
    public static OSSubscriptionState m(Context context) {
        if (appId == null) {
            return new OSSubscriptionState(null);
        }
        SharedPreferences preferences = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String id = preferences.getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("player_id", id).apply();
        }
        return new OSSubscriptionState(id);
    }

    public static o2_2 k(Context context) {
        return new o2_2();
    }

    public static q0_2 j(Context context) {
        return new q0_2();
    }

    public static r2_2 l(Context context) {
        return new r2_2();
    }

    /** The SDK's log. */
    public static final class Logger {
        public void d(String message) {
            Log.e("OneSignal", message);
        }
    }
}
