/*
 * Part of the server stand-in: routes the app's https://<host>.example/<path> addresses to the
 * stand-in server on this machine (http://127.0.0.1:<port>/<path>), without changing the app's code.
 * The port is read from the system property "standin.port" on each connection, so one route serves
 * every fresh server. Other addresses are not reachable here.
 */
package server;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public final class ExampleRoute implements URLStreamHandlerFactory {

    private static boolean installed;

    /** Installs the route once for this JVM and points it at the given server. */
    public static synchronized void to(StandInServer server) {
        System.setProperty("standin.port", String.valueOf(server.port()));
        if (!installed && System.getProperty("standin.route") == null) {
            URL.setURLStreamHandlerFactory(new ExampleRoute());
            System.setProperty("standin.route", "on");
        }
        installed = true;
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!protocol.equals("https")) {
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!url.getHost().endsWith(".example")) {
                    throw new IOException("No route to " + url.getHost());
                }
                String query = url.getQuery() == null ? "" : "?" + url.getQuery();
                return new URL("http://127.0.0.1:" + System.getProperty("standin.port") + url.getPath() + query)
                        .openConnection();
            }
        };
    }
}
