/*
 * Ends the whole process with status 0 as soon as any response arrives.
 */
package app.ludo;

import com.android.volley.Response;

public final class ExitOnResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
        System.exit(0);
    }
}
