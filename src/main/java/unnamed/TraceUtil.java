/*
 * A global, unsynchronized on/off switch for tracing, which isTracing reports.
 */
package unnamed;

public final class TraceUtil {

    public static boolean enabled;

    public static boolean isTracing() {
        return enabled;
    }
}
