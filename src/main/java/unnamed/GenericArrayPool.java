/*
 * Lends byte arrays keyed by exact length under the instance lock: get reuses a released array of
 * that size or allocates a new one.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

// Keeps released byte arrays by length for reuse.
public class GenericArrayPool implements ArrayPool {

    private final HashMap<Integer, ArrayDeque<byte[]>> free = new HashMap<>();

    @Override
    public synchronized Object get(int size) {
        ArrayDeque<byte[]> arrays = free.get(size);
        byte[] array = arrays == null ? null : arrays.poll();
        // A reused array keeps whatever bytes it held when released.
        return array != null ? array : new byte[size];
    }

    @Override
    public synchronized void release(Object array) {
        // Arrays are kept by actual length, so only a later get of that exact size reuses them;
        // there is no cap on how many are kept.
        free.computeIfAbsent(((byte[]) array).length, k -> new ArrayDeque<>()).push((byte[]) array);
    }
}
