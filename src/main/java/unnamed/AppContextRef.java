/*
 * Holds a Host that is asked for the React context on each call, so callers always get the current
 * one and must handle a null answer.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

public final class AppContextRef {
    public interface Host {
        // null while there is no React context.
        ReactApplicationContext getReactContext();
    }

    public final Host host;

    public AppContextRef(Host host) {
        this.host = host;
    }
}
