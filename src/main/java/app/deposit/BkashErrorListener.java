package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BkashErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
