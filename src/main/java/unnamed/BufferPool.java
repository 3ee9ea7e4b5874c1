/*
 * Narrows GenericArrayPool requests to a few bucket lengths so released buffers match later
 * requests.
 */
package unnamed;

// Rounds sizes up to the smallest bucket that fits; larger sizes are lent as asked.
public final class BufferPool extends GenericArrayPool {

    public final int[] bucketSizes;

    public BufferPool(int... bucketSizes) {
        this.bucketSizes = bucketSizes;
    }

    @Override
    public Object get(int size) {
        // The first bucket that fits wins, so smallest-fit holds only when bucketSizes is
        // ascending; e.g. buckets {1024, 4096} and size 2000 lend a 4096-byte array.
        for (int bucket : bucketSizes) {
            if (bucket >= size) {
                return super.get(bucket);
            }
        }
        return super.get(size);
    }
}
