package com.app.esayludo;

import com.android.volley.Response;

// The HomeData answer listener of the wallet; BlockAccountRequest reads its activity.
public abstract class WalletContext implements Response.Listener<String> {
    public final WalletActivity activity;

    public WalletContext(WalletActivity activity) {
        // Subclasses supply onResponse; this class only carries the screen to it.
        this.activity = activity;
    }
}
