package app.ludo;

import com.android.volley.toolbox.StringRequest;

/**
 * POST request for the count shown on the home screen; the reply is plain text.
 */
public final class CountRequest extends StringRequest {

    public CountRequest(CountResponseListener countResponseListener, CountErrorListener countErrorListener) {
        // Sends no body parameters, since getParams is not overridden.
        super(Method.POST, "https://server.example/Count.php", countResponseListener, countErrorListener);
    }
}
