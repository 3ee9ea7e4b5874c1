/*
 * Returns an array's first element; an empty array throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public final class ArrayUtils {
    public static Object first(Object[] array) {
        return array[0];
    }
}
