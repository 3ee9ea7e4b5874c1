/*
 * Reads HTTP headers kept as one flat array, pair i sitting at indexes 2i and 2i+1.
 */
package unnamed;

public final class HeaderList {
    private final String[] namesAndValues;

    // Alternating names and values: "Connection", "Upgrade", ...
    public HeaderList(String... namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public final int size() {
        // An odd-length array drops its trailing name, e.g. 5 entries give size 2.
        return namesAndValues.length / 2;
    }

    public final String name(int i) {
        return namesAndValues[i * 2];
    }

    public final String value(int i) {
        return namesAndValues[i * 2 + 1];
    }

    // The last value under name, ignoring case, or null.
    public final String get(String name) {
        // Scanning from the end makes the latest duplicate win, e.g. "Upgrade" given twice returns
        // the second value.
        for (int i = size() - 1; i >= 0; i--) {
            if (name.equalsIgnoreCase(name(i))) {
                return value(i);
            }
        }
        return null;
    }
}
