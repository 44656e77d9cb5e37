/* Stand-in for the push SDK's device state: {@code a} is the device's push id. */
package com.onesignal;

public final class n0_2 {
    public final String a;

    public n0_2(OSSubscriptionState subscription, o2_2 second, q0_2 third, r2_2 fourth) {
        this.a = subscription.userId;
    }
}
