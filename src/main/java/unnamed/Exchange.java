/*
 * Owns the two streams of one HTTP exchange, can hand them to a WebSocketStreams, and closes each
 * side on its own when that body is finished.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// One request/response on a connection: in carries the response, out the request.
public final class Exchange {
    public final InputStream in;
    public final OutputStream out;

    public Exchange(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public final WebSocketStreams newWebSocketStreams() {
        return new WebSocketStreams(in, out);
    }

    // Closes the side that is done and hands e back.
    public final IOException bodyComplete(boolean responseDone, boolean requestDone, IOException e) {
        if (responseDone) {
            HttpUtils.closeQuietly(in);
        }
        if (requestDone) {
            HttpUtils.closeQuietly(out);
        }
        // Returning e unchanged lets a caller close and rethrow or pass it on in one expression; a
        // null e comes back as null.
        return e;
    }
}
