/*
 * A javax.inject Provider under a local name, with no members added.
 */
package unnamed;

import javax.inject.Provider;

public interface ValueProvider extends Provider {
}
