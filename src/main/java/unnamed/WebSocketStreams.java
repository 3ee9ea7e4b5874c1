/*
 * Pairs the two socket streams so one close call shuts both.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class WebSocketStreams implements Closeable {
    public final InputStream in;
    public final OutputStream out;

    public WebSocketStreams(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    @Override
    public final void close() throws IOException {
        // out is closed even if closing in throws; should both throw, the caller sees out's
        // exception.
        try {
            in.close();
        } finally {
            out.close();
        }
    }
}
