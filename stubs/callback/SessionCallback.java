/* Stand-in for the image slider library's item-click listener type (not served by the registry). */
package callback;

public interface SessionCallback {
}
