/*
 * Parses a URL with URI.create, which throws IllegalArgumentException on a malformed string, and
 * can render a redacted form.
 */
package unnamed;

import java.net.URI;

public final class HttpAddress {
    public final URI uri;

    public HttpAddress(String url) {
        uri = URI.create(url);
    }

    // Scheme, host and port only, e.g. "https://host:8443/...": no user info, path or query.
    public final String redact() {
        // getPort is -1 when the URL names no port, so then no colon is added.
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort()) + "/...";
    }
}
