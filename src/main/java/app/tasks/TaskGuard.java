package app.tasks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lock shared by the SafeRunnables that must run one at a time, and the target of their errors.
 */
public final class TaskGuard {
    /**
     * One lock per guard, so tasks run one at a time only if they share this instance.
     */
    public final Lock lock = new ReentrantLock();
    public final MessageTarget target;

    public TaskGuard(MessageTarget target) {
        this.target = target;
    }
}
