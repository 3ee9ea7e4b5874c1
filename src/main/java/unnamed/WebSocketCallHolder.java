/*
 * Keeps one HttpAddress, fixed at construction in a final field.
 */
package unnamed;

// The upgrade request a WebSocket call was made for.
public final class WebSocketCallHolder {
    public final HttpAddress url;

    public WebSocketCallHolder(HttpAddress url) {
        this.url = url;
    }
}
