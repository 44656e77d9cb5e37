package app.tasks;

import android.os.Handler;

/**
 * Handler that receives a SafeRunnable's runtime exception as message 2.
 */
public final class MessageTarget {
    /**
     * Messages are handled on the looper this Handler was built with.
     */
    public final Handler handler;

    public MessageTarget(Handler handler) {
        this.handler = handler;
    }
}
