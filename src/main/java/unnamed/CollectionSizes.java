/*
 * Returns a collection's current size; a null collection throws NullPointerException.
 */
package unnamed;

import java.util.Collection;

public final class CollectionSizes {
    public static int sizeHint(Collection c) {
        return c.size();
    }
}
