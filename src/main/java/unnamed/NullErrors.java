/*
 * Throws NullPointerException with the given message; never returns normally.
 */
package unnamed;

public final class NullErrors {

    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
