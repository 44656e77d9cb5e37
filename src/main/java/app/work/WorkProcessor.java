package app.work;

import b2.o;

/**
 * Takes the work that a DelayedWorkTask hands over when it is due.
 */
public interface WorkProcessor {
    void schedule(o workSpec);
}
