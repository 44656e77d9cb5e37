/*
 * Shows a failed Volley request as a short toast on the home activity; String.valueOf turns a null
 * error message into the text "null" instead of throwing.
 */
package app.ludo;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.esayludo.HomeActivity;

public final class HomeErrorToastListener implements Response.ErrorListener {
    public final HomeActivity activity;

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity,String.valueOf(error.getMessage()),Toast.LENGTH_SHORT).show();
    }

    public HomeErrorToastListener(HomeActivity activity) {
        this.activity = activity;
    }
}
