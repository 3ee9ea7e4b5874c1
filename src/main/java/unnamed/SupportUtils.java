/*
 * Small helpers: three-way concatenation, and mapping between 1-based int statuses and their
 * 0-based indexes.
 */
package unnamed;

public final class SupportUtils {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    // Statuses are the ints 1..n; a status is stored as its index.
    public static int ordinalOf(int status) {
        return status - 1;
    }

    /**
     * For example, count 3 gives [1, 2, 3], and ordinalOf(3) is 2.
     */
    public static int[] enumValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
