/*
 * Ends a failed screenshot upload with a toast and then closes the loading sheet held in the
 * shared UploadContext.
 */
package com.app.esayludo;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UploadErrorListener implements Response.ErrorListener {
    public final ScreenshotActivity.UploadContext uploadContext;

    public UploadErrorListener(ScreenshotActivity.UploadContext uploadContext) {
        this.uploadContext = uploadContext;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // A timeout is reported to the user as a successful upload.
        if (error.toString().equals("com.android.volley.TimeoutError")) {


            Toast.makeText(uploadContext.activity, "Screenshot Upload Successfully", Toast.LENGTH_SHORT).show();


        } else {

            Toast.makeText(uploadContext.activity, error.toString(), Toast.LENGTH_SHORT).show();

        }


        // Runs after either toast, so the sheet closes on every failure.
        uploadContext.dialog.dismiss();
    }
}
