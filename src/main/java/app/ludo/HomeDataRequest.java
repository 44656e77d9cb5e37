/*
 * POST request for the home screen data. It sends the logged-in email, and Volley delivers the
 * reply to HomeDataListener and failures to HomeDataErrorListener.
 */
package app.ludo;

import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public final class HomeDataRequest extends StringRequest {
    public final HomeActivity activity;

    public HomeDataRequest(HomeActivity activity, HomeDataListener homeDataListener, HomeDataErrorListener homeDataErrorListener) {
        super(Method.POST, "https://server.example/HomeData.php", homeDataListener, homeDataErrorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> signupMap = new HashMap<>();
        // loginEmail is read when Volley builds the body, not at construction, so it must be set
        // on the activity before the request is dispatched.
        signupMap.put("Email", activity.loginEmail);
        return signupMap;
    }
}
