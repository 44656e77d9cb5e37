/*
 * Base Runnable whose payload is either a TaskGuard or a thread name formatted by TextFormat, with
 * mode recording which constructor ran. Subclasses implement both hooks, but each run calls only
 * the one matching mode.
 */
package app.tasks;

import android.os.Message;

import app.util.TextFormat;

public abstract class SafeRunnable implements Runnable {

    public final Object payload;
    public final int mode;

    public SafeRunnable(String nameFormat, Object[] nameArgs) {
        this.mode = 1;
        this.payload = TextFormat.format(nameFormat, nameArgs);
    }

    public SafeRunnable(TaskGuard guard) {
        this.mode = 0;
        this.payload = guard;
    }

    public abstract void execute();

    public abstract void executeLocked();

    // Mode 0 runs under the guard's lock; otherwise the thread is renamed for the run
    @Override
    public final void run() {

        switch (this.mode) {
            case 0: {
                ((TaskGuard) this.payload).lock.lock();
                try {
                    try {
                        // Thread.interrupted clears the interrupt flag, so an interrupted thread
                        // skips this run and is no longer marked interrupted.
                        if (!Thread.interrupted()) {
                            executeLocked();
                        }
                    } catch (RuntimeException e) {
                        MessageTarget target = ((TaskGuard) this.payload).target;
                        // A RuntimeException is sent as message 2 to the target handler instead of
                        // propagating; other throwables still escape after the unlock.
                        Message message = target.handler.obtainMessage(2, e);
                        target.handler.sendMessage(message);
                    }
                    return;
                } finally {
                    ((TaskGuard) this.payload).lock.unlock();
                }
            }
            default: {
                String name = Thread.currentThread().getName();
                Thread.currentThread().setName((String) this.payload);
                try {
                    execute();
                    // The old name is restored on both the normal and the throwing path, and the
                    // throwable is rethrown unchanged.
                    Thread.currentThread().setName(name);
                } catch (Throwable th) {
                    Thread.currentThread().setName(name);
                    throw th;
                }
            }
        }
    }
}
