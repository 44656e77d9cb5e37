package com.app.esayludo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import server.ExampleRoute;
import server.StandInServer;

/** Test helper: a fresh stand-in server with the seed data, reached at the app's own addresses. */
public final class StandIn {

    public static final String DEVICE = "device-1";

    private StandIn() {
    }

    /** Starts a fresh server, routes the app to it and gives the device an id. */
    public static StandInServer start() throws Exception {
        // Animation frames must not move the clock: the tests decide when time passes. A frame asked
        // for comes 1 ms later, so settle() can let a shown window lay out without moving the clock far.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        StandInServer server = new StandInServer();
        ExampleRoute.to(server);
        return server;
    }

    /** Lets Volley finish its requests and the main looper run what they post. */
    public static void settle() {
        // calm counts quiet rounds in a row; three end the loop, so a request sent by a callback
        // from the last round is still waited for. The 2000-round cap (about 20 s of sleeps)
        // bounds requests that never finish.
        int calm = 0;
        for (int i = 0; i < 2000 && calm < 3; i++) {
            // One frame (1 ms): a shown window's pending layout holds the posted answers back until it runs.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                // Real time for the dispatcher threads and the HTTP server, which the paused
                // looper clock does not move.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // A busy dispatcher or a pending main-looper task starts the count again.
            calm = volleyBusy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : calm + 1;
        }
    }

    /** Lets the given time pass on the main looper, settling the requests it sends. */
    public static void pass(long millis) {
        // The clock moves first so delayed posts such as the splash timer or a refresh run, then
        // the requests they sent are waited for.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    /** A Volley dispatcher is busy while it runs, or while a request waits in one of its queues. */
    private static boolean volleyBusy() {
        for (Thread thread : volleyDispatchers()) {
            // A dispatcher not parked in WAITING counts as busy, whether it is running, blocked or
            // sleeping.
            if (thread.getState() != Thread.State.WAITING) {
                return true;
            }
            // Only fields declared on the thread's own class are read; any non-empty collection
            // there counts as a queued request.
            for (java.lang.reflect.Field field : thread.getClass().getDeclaredFields()) {
                if (java.util.Collection.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        if (!((java.util.Collection<?>) field.get(thread)).isEmpty()) {
                            return true;
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return false;
    }

    /** The live Volley dispatcher threads. */
    private static java.util.List<Thread> volleyDispatchers() {
        java.util.List<Thread> dispatchers = new java.util.ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by package prefix, so any thread class from Volley counts; dead threads are
            // left out.
            if (thread.getClass().getName().startsWith("com.android.volley.") && thread.isAlive()) {
                dispatchers.add(thread);
            }
        }
        return dispatchers;
    }

    /** How many Volley dispatcher threads are alive. */
    public static int volleyThreads() {
        return volleyDispatchers().size();
    }

    /** Points the app's addresses at a server that answers every request with this text, until start(). */
    public static com.sun.net.httpserver.HttpServer answering(String text) throws java.io.IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the default.
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] out = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // The length sent is the exact byte count of the UTF-8 text.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
        // The app's addresses read this port, so requests come here until start() routes them
        // back.
        System.setProperty("standin.port", String.valueOf(http.getAddress().getPort()));
        return http;
    }

    /**
     * Runs an action in which the app may call System.exit; the call is caught instead of ending the
     * test JVM. Returns the exit status asked for, or null when the app did not ask to exit.
     */
    public static Integer exitStatusOf(Runnable action) {
        // An empty checkPermission lets every other action through, so only exit is refused.
        SecurityManager trap = new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitRequest(status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        };
        System.setSecurityManager(trap);
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            // The exit request can arrive wrapped in other exceptions, so the whole cause chain is
            // searched.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof ExitRequest) {
                    return ((ExitRequest) cause).status;
                }
            }
            // Any other failure passes through unchanged.
            throw e;
        } finally {
            // Always removed, so the trap never outlives the action.
            System.setSecurityManager(null);
        }
    }

    /**
     * A SecurityException, the type checkExit is declared to throw.
     */
    private static final class ExitRequest extends SecurityException {
        final int status;

        ExitRequest(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers a user on the login screen and logs in, as a new user does. */
    public static LoginActivity signUpAndLogIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's startup requests finish before the sign-up form is used.
        settle();
        login.findViewById(R.id.signup).performClick();
        type(login, R.id.fullname, "Rafi");
        type(login, R.id.fname, "Hasan");
        type(login, R.id.Remail, email);
        type(login, R.id.Rpassword, password);
        login.findViewById(R.id.registerbtn).performClick();
        // Registration must finish before login, or the login request could reach the server
        // before the user exists.
        settle();
        type(login, R.id.lgmail, email);
        type(login, R.id.lpassword, password);
        login.findViewById(R.id.loginbtn).performClick();
        settle();
        return login;
    }
}
