/*
 * Holds one ObjectPool, fixed at construction and read through a public final field.
 */
package unnamed;

public final class PoolAdapter {

    public final ObjectPool pool;

    public PoolAdapter(ObjectPool pool) {
        this.pool = pool;
    }
}
