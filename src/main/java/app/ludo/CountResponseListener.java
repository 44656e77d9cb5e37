/*
 * Writes the raw string body of a Volley response into the home activity's count text view. The
 * view is looked up again on each response.
 */
package app.ludo;

import android.widget.TextView;

import com.android.volley.Response;
import com.app.esayludo.HomeActivity;
import com.app.esayludo.R;

public final class CountResponseListener implements Response.Listener {
    public final HomeActivity activity;

    @Override
    public final void onResponse(Object response) {
        String response2 = (String) response;
        // The cast at the line above throws ClassCastException if the reply is not a String.
        TextView textView = activity.findViewById(R.id.count);
        textView.setText(response2);
    }

    public CountResponseListener(HomeActivity activity) {
        this.activity = activity;
    }
}
