package app.work;

import b2.o;

import logging.Logger;

public final class DelayedWorkTask implements Runnable {
    public final DelayedWorkTracker tracker;
    public final o workSpec;

    public DelayedWorkTask(DelayedWorkTracker dwt, o spec) {
        this.tracker = dwt;
        this.workSpec = spec;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger.get().log(DelayedWorkTracker.TAG, String.format("Scheduling work %s", this.workSpec.a));
        this.tracker.processor.schedule(this.workSpec);
    }
}
