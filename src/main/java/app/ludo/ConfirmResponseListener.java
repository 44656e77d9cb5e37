/*
 * Casts the Volley reply to a String and compares it against "yes", then "no".
 */
package app.ludo;

import com.android.volley.Response;

public final class ConfirmResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object response) {
        if (((String) response).equals("yes")) {
        } else if (((String) response).equals("no")){
        }
    }
}
