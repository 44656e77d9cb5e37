package shared;

/**
 * Shared instance slot, filled when the first ShortReader is built.
 */
public class Defaults {
    /**
     * Null until it is assigned, so readers must check it first.
     */
    public static Defaults instance;

    public Defaults() {
    }
}
