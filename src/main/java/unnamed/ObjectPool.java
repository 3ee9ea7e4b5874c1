/*
 * Bounded free list guarded by the instance lock.
 */
package unnamed;

import java.util.ArrayDeque;

// Keeps at most max released items; acquire makes a new one when none is free.
public final class ObjectPool {

    public final int max;
    public final PooledFactory factory;
    private final ArrayDeque free = new ArrayDeque();

    public ObjectPool(int max, PooledFactory factory) {
        this.max = max;
        this.factory = factory;
    }

    public synchronized Object acquire() {
        // Push and poll both work at the head, so the most recently released item is lent first.
        Object item = free.poll();
        return item != null ? item : factory.create();
    }

    public synchronized void release(Object item) {
        // Once max items are free, further releases are dropped; with max 0 nothing is ever kept.
        if (free.size() < max) {
            free.push(item);
        }
    }
}
