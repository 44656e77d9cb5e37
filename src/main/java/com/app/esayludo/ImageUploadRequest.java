/*
 * Volley POST that sends a match name, an email and a Base64 screenshot to the image endpoint.
 * ScreenshotActivity queues it only after the match-name check answers "yes", and it shares one
 * UploadContext with both listeners.
 */
package com.app.esayludo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ImageUploadRequest extends StringRequest {
    public final ScreenshotActivity.UploadContext uploadContext;

    public ImageUploadRequest(ScreenshotActivity.UploadContext uploadContext, UploadSuccessListener listener, UploadErrorListener errorListener) {
        super(Request.Method.POST, "https://app.backend.example/Image.php", listener, errorListener);
        this.uploadContext = uploadContext;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramV = new HashMap<>();
        // Read when Volley builds the body, so the match field's current text is sent.
        // encodedImage stays null until a picture has been picked.
        paramV.put("Match_Name", uploadContext.activity.txt1.getText().toString());
        paramV.put("Email", uploadContext.email);
        paramV.put("Image", uploadContext.activity.encodedImage);
        return paramV;
    }
}
