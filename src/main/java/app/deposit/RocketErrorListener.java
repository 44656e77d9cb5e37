/*
 * Handles a failed Rocket withdraw request by closing the loading sheet shown while it waited. The
 * error itself is ignored and no message appears.
 */
package app.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RocketErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog loadingDialog;

    public RocketErrorListener(BottomSheetDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loadingDialog.dismiss();
    }
}
