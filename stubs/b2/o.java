/* Stand-in for WorkManager's work spec (work-runtime is not used): only its id. */
package b2;

public final class o {
    /** The work-spec id. */
    public final String a;

    public o(String id) {
        this.a = id;
    }
}
