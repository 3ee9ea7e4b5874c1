/*
 * Decides caching by source constant: REMOTE gives true, LOCAL and any other value false.
 */
package unnamed;

public final class CachePolicy {

    public static final int LOCAL = 0, REMOTE = 1;

    // Only data fetched from a remote source is worth caching.
    public final boolean isDataCacheable(int source) {
        return source == REMOTE;
    }
}
