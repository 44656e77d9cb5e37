/* Stand-in for the push SDK's subscription state: it holds this install's push id. */
package com.onesignal;

public final class OSSubscriptionState {
    public final String userId;

    public OSSubscriptionState(String userId) {
        this.userId = userId;
    }
}
