/*
 * Ends a successful screenshot upload by closing the loading sheet and showing a success toast,
 * whatever text the server replied. Both views come from the shared UploadContext.
 */
package com.app.esayludo;

import android.widget.Toast;

import com.android.volley.Response;

public final class UploadSuccessListener implements Response.Listener<String> {
    public final ScreenshotActivity.UploadContext uploadContext;

    public UploadSuccessListener(ScreenshotActivity.UploadContext uploadContext) {
        this.uploadContext = uploadContext;
    }

    @Override
    public void onResponse(String response) {
        uploadContext.dialog.dismiss();
        Toast.makeText(uploadContext.activity, "Screenshot Upload Successfully", Toast.LENGTH_SHORT).show();
    }
}
