/*
 * Map that evicts by recency once it holds more than max entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// At most max entries in access order; the least recently used goes first.
public final class KeyCache extends LinkedHashMap {

    public final long max;

    public KeyCache(long max) {
        // The true argument selects access order, so get also marks an entry recent; with max 2 a
        // third put evicts the least recently used.
        super(16, 0.75f, true);
        this.max = max;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > max;
    }
}
