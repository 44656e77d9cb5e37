package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TransferErrorListener implements Response.ErrorListener {
    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
    }
}
