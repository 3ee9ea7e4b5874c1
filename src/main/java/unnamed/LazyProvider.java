/*
 * Wraps a javax.inject Provider so its get runs at most once.
 */
package unnamed;

import javax.inject.Provider;

// Asks its provider on the first get() only and returns that value from then on.
public class LazyProvider implements Provider {

    private Provider provider;
    private Object value;

    public LazyProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            // Dropping the provider marks the value as computed, so even a null result is kept;
            // the lock stops two threads from both calling it.
            provider = null;
        }
        return value;
    }
}
