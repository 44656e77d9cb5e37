/* Stand-in for WorkManager's work spec (work-runtime is not used): only its id. */
package androidx.work.impl.model;

public final class WorkSpec {
    /** The work-spec id. */
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
