/*
 * Holds a list of strings, stored by reference without a copy.
 */
package unnamed;

import java.util.List;

public final class StringTable {
    public final List strings;

    public StringTable(List strings) {
        this.strings = strings;
    }
}
