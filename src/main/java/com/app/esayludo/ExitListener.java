package com.app.esayludo;

import com.android.volley.Response;

public final class ExitListener implements Response.Listener<String> {
    // Closes the app as soon as the block request is answered.
    @Override
    public void onResponse(String response) {
        // Exits with status 0 whatever the response text is; errors reach the error listener
        // instead.
        System.exit(0);
    }
}
