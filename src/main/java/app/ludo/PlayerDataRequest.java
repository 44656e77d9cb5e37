/*
 * POST to the player lookup script with the row's email and table. MatchStatusListener turns the
 * reply into the row's join button state.
 */
package app.ludo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PlayerDataRequest extends StringRequest {
    public final MatchRowBinding parent;

    public PlayerDataRequest(MatchRowBinding parent, MatchStatusListener matchStatusListener, PlayerDataErrorListener playerDataErrorListener) {
        super(Request.Method.POST, "https://server.example/playerget.php", matchStatusListener, playerDataErrorListener);
        this.parent = parent;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> signupMap = new HashMap<>();
        // Both values are read from the row binding when Volley builds the body.
        signupMap.put("Email", parent.email);
        signupMap.put("Table", parent.table);
        return signupMap;
    }
}
