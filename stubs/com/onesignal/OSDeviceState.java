/* Stand-in for the push SDK's device state: {@link #getUserId} is the device's push id. */
package com.onesignal;

public final class OSDeviceState {
    private final String userId;

    public OSDeviceState(OSSubscriptionState subscription, OSPermissionState permission,
            OSEmailSubscriptionState email, OSSMSSubscriptionState sms) {
        // Ignores the other three parts; OneSignal's keeps them for its other getters.
        this.userId = subscription.userId;
    }

    public String getUserId() {
        return userId;
    }
}
