package com.app.esayludo;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue. Screens and listeners all send through it, so its dispatcher threads
 * start once for the application instead of once for every request.
 */
public final class AppRequestQueue {
    private static RequestQueue queue;

    private AppRequestQueue() {
    }

    /**
     * Synchronized so that two first calls cannot build two queues.
     */
    public static synchronized RequestQueue of(Context context) {
        if (queue == null) {
            // Uses the application context, so the queue keeps no activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
