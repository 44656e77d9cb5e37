package com.app.esayludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ForgotPasswordErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) { }    }
