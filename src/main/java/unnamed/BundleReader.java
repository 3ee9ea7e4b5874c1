/*
 * Reads a nested saved-state Bundle by key and turns a missing entry into an IllegalStateException
 * naming the key.
 */
package unnamed;

import android.os.Bundle;

public final class BundleReader {
    // Fails when key is missing or holds no Bundle.
    public static Bundle requireBundle(String key, Bundle bundle) {
        Bundle value = bundle.getBundle(key);
        if (value == null) {
            Failures.stateErrorWith("No saved state was found for the key ", key);
        }
        return value;
    }
}
