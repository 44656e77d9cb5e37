package com.app.esayludo;

/**
 * Holds the home screen for the winnings request and its listener.
 */
public final class HomeContext {
    public final HomeActivity activity;

    public HomeContext(HomeActivity activity) {
        // Holds the screen for as long as this object is reachable.
        this.activity = activity;
    }
}
