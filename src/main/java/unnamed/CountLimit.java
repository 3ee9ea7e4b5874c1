/*
 * Immutable wrapper for a single int limit, set once at construction.
 */
package unnamed;

public final class CountLimit {

    public final int limit;

    public CountLimit(int limit) {
        this.limit = limit;
    }
}
