/*
 * Throw helpers: stateError and stateErrorWith throw IllegalStateException, reportUnknown throws
 * IllegalArgumentException.
 */
package unnamed;

public final class Failures {
    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void stateErrorWith(String message, Object value) {
        throw new IllegalStateException(message + value);
    }

    public static void reportUnknown(StringBuilder text, String className) {
        // Appends to the caller's builder, e.g. "Unknown" and "a.B" give "Unknown, a.B".
        throw new IllegalArgumentException(text.append(", ").append(className).toString());
    }
}
