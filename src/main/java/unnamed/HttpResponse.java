/*
 * Holds a response's status code and headers with the Exchange it came over, which may be null.
 */
package unnamed;

import java.io.Closeable;

public final class HttpResponse implements Closeable {
    public final int code;
    public final HeaderList headers;
    public final Exchange exchange;

    public HttpResponse(int code, HeaderList headers, Exchange exchange) {
        this.code = code;
        this.headers = headers;
        this.exchange = exchange;
    }

    // Closing the response ends its body, the exchange's input.
    @Override
    public final void close() {
        if (exchange != null) {
            // The request stream stays open, and the returned exception is dropped because none is
            // passed in.
            exchange.bodyComplete(true, false, null);
        }
    }
}
