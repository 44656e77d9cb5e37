/*
 * Holds a WorkProcessor, a RunnableScheduler and a pending-work map for DelayedWorkTask to reach;
 * it defines no behaviour of its own.
 */
package app.work;

import androidx.work.RunnableScheduler;

import java.util.HashMap;

import logging.Logger;

public final class DelayedWorkTracker {
    /**
     * Shared log tag, which DelayedWorkTask also uses.
     */
    public static final String TAG = Logger.tag("DelayedWorkTracker");
    public final RunnableScheduler runnableScheduler;
    public final WorkProcessor processor;
    public final HashMap pendingWork = new HashMap<>();

    public DelayedWorkTracker(WorkProcessor work, RunnableScheduler runnableScheduler) {
        this.processor = work;
        this.runnableScheduler = runnableScheduler;
    }
}
