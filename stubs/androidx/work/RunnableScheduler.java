/* Stand-in for WorkManager's runnable scheduler type (work-runtime is not used): only the type is needed. */
package androidx.work;

/**
 * Declares no methods; WorkManager's RunnableScheduler has scheduleWithDelay and cancel.
 */
public interface RunnableScheduler {
}
