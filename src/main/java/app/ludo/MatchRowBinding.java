package app.ludo;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * Reply handler of the join sheet's poll; holds what the player status and block requests read.
 */
public abstract class MatchRowBinding implements Response.Listener<String> {
    public final String email;
    public final String table;
    /**
     * Final and built once, so every follow-up request sees the same views and outer listener.
     */
    public final Row row;

    /**
     * Wraps the views in a Row so the player status and block requests reach them through one
     * field.
     */
    public MatchRowBinding(String email, String table, Button actionButton, TextView depositView, TextView walletView, JoinMatchClickListener outer) {
        this.email = email;
        this.table = table;
        this.row = new Row(actionButton, depositView, walletView, outer);
    }

    /**
     * actionButton is the sheet's submit button, depositView its entry fee, walletView its balance.
     */
    public static final class Row {
        public final Button actionButton;
        public final TextView depositView;
        public final TextView walletView;
        public final JoinMatchClickListener outer;

        public Row(Button actionButton, TextView depositView, TextView walletView, JoinMatchClickListener outer) {
            this.actionButton = actionButton;
            this.depositView = depositView;
            this.walletView = walletView;
            this.outer = outer;
        }
    }
}
