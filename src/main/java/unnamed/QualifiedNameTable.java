/*
 * Holds the entry list it is given, by reference, with no copy made.
 */
package unnamed;

import java.util.List;

public final class QualifiedNameTable {
    public final List entries;

    public QualifiedNameTable(List entries) {
        this.entries = entries;
    }
}
