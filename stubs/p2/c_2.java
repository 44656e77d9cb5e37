/* Stand-in for WorkManager's clock type (work-runtime is not used): only the type is needed. */
package p2;

public interface c_2 {
}
