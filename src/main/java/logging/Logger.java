package logging;

import android.util.Log;

/**
 * Debug log shared by the work and alarm classes.
 */
public final class Logger {
    private static Logger instance;

    private Logger() {
    }

    /** Returns the log tag for a name; both names used fit Android's 23-character limit. */
    public static String tag(String name) {
        // Passes the name through unchanged.
        return name;
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public static synchronized Logger get() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
