/*
 * Appends a number to text, e.g. withValue(3, "count ") gives "count 3".
 */
package unnamed;

public final class MessageText {
    public static String withValue(int value, String text) {
        return text + value;
    }
}
