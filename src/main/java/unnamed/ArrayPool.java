/*
 * Contract for lending byte arrays by size and taking them back for reuse.
 */
package unnamed;

public interface ArrayPool {
    /** Gives a byte[] of at least size bytes. */
    Object get(int size);

    void release(Object array);
}
