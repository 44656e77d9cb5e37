/*
 * Null-safe equality helper; two null references count as equal.
 */
package app.common;

public final class Equality {
    private Equality() {
    }

    /** Null-safe equality. */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
