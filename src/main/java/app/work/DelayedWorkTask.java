/*
 * Runnable that, when run, logs the work spec's id under the tracker's tag and passes the spec to
 * the tracker's processor to schedule it.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

import logging.Logger;

public final class DelayedWorkTask implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public DelayedWorkTask(DelayedWorkTracker tracker, WorkSpec spec) {
        this.tracker = tracker;
        this.workSpec = spec;
    }

    @Override
    public final void run() {
        Logger.get().log(DelayedWorkTracker.TAG, String.format("Scheduling work %s", this.workSpec.id));
        this.tracker.processor.schedule(this.workSpec);
    }
}
