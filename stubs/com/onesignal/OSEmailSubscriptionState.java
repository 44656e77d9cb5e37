/* Stand-in for one of the push SDK's device-state parts; the app reads nothing from it. */
package com.onesignal;

public final class OSEmailSubscriptionState {
}
