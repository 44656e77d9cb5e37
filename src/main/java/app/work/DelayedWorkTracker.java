package app.work;

import java.util.HashMap;

import logging.Logger;

public final class DelayedWorkTracker {
    public static final String TAG = Logger.tag("DelayedWorkTracker");
    public final p2.c_2 clock;
    public final WorkProcessor processor;
    public final HashMap pendingWork = new HashMap<>();

    public DelayedWorkTracker(WorkProcessor work, p2.c_2 c) {
        this.processor = work;
        this.clock = c;
    }
}
