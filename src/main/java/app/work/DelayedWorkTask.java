package app.work;

import b2.o;

import s1.i_2;

public final class DelayedWorkTask implements Runnable {
    public final DelayedWorkTracker tracker;
    public final o workSpec;

    public DelayedWorkTask(DelayedWorkTracker dwt, o spec) {
        this.tracker = dwt;
        this.workSpec = spec;
    }

    @Override // java.lang.Runnable
    public final void run() {
        i_2.c().a(DelayedWorkTracker.TAG, String.format("Scheduling work %s", this.workSpec.a));
        this.tracker.processor.schedule(this.workSpec);
    }
}
