/*
 * Posts an email and a table to the same player lookup script as PlayerDataRequest. Here the
 * values are fixed at construction, and JoinVisibilityListener uses the reply to toggle a row's
 * images.
 */
package app.ludo;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PlayerTableRequest extends StringRequest {
  public final String email;
  public final String table;
    public PlayerTableRequest(JoinVisibilityListener joinVisibilityListener, PlayerTableErrorListener playerTableErrorListener, String email, String table) {
        super(Method.POST, "https://server.example/playerget.php", joinVisibilityListener, playerTableErrorListener);
        this.email = email;
        // Both values are captured now, so later changes to the row do not alter what this request
        // sends.
        this.table = table;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> signupMap = new HashMap<>();
        signupMap.put("Email", email);
        signupMap.put("Table", table);
        return signupMap;
    }
}
