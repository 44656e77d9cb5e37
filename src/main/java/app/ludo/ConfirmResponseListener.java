package app.ludo;

import com.android.volley.Response;

public final class ConfirmResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object it) {
        if (((String) it).equals("yes")) {
        } else if (((String)it).equals("no")){
        }
    }
}
