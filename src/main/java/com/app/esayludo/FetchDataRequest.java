/*
 * Volley POST to the backend's data endpoint that carries only the login email, read from the home
 * context's activity when the body is built. Replies go to WinningResponseListener, and failures
 * go to an error listener that does nothing.
 */
package com.app.esayludo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class FetchDataRequest extends StringRequest {
    public final HomeContext homeContext;

    public FetchDataRequest(HomeContext homeContext, WinningResponseListener listener, EmptyErrorListener errorListener) {
        super(Request.Method.POST, "https://app.backend.example/LData.php", listener, errorListener);
        this.homeContext = homeContext;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramV = new HashMap<>();
        paramV.put("Email", homeContext.activity.loginEmail);
        return paramV;
    }
}
