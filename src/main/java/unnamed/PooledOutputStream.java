/*
 * An in-memory output stream that borrows its buffer from a BufferPool and hands it back on close;
 * toByteArray returns a copy of what was written.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Arrays;

// Writes into a buffer lent by the pool, trading it for a bigger one when full.
public final class PooledOutputStream extends OutputStream {

    public final BufferPool pool;
    public byte[] buffer;
    public int count;

    public PooledOutputStream(BufferPool pool, int initialSize) {
        this.pool = pool;
        buffer = (byte[]) pool.get(initialSize);
    }

    @Override
    public void write(int b) {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        if (count + length > buffer.length) {
            // Growth at least doubles, e.g. a 4096-byte buffer holding 4000 bytes plus 200 more
            // asks for 8192, and the BufferPool may round up further.
            byte[] bigger = (byte[]) pool.get(Math.max(count + length, buffer.length * 2));
            System.arraycopy(buffer, 0, bigger, 0, count);
            // The old buffer goes back to the pool only after its bytes are copied out.
            pool.release(buffer);
            buffer = bigger;
        }
        System.arraycopy(bytes, offset, buffer, count, length);
        count += length;
    }

    public final byte[] toByteArray() {
        return Arrays.copyOf(buffer, count);
    }

    @Override
    public void close() {
        // The null check makes a second close do nothing; a write after close throws
        // NullPointerException.
        if (buffer != null) {
            pool.release(buffer);
            buffer = null;
        }
    }
}
