package app.work;

import androidx.work.impl.model.WorkSpec;

/**
 * Takes the work that a DelayedWorkTask hands over when it is due.
 */
public interface WorkProcessor {
    /**
     * Called once the work is due, not when the delay starts.
     */
    void schedule(WorkSpec workSpec);
}
