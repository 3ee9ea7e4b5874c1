/*
 * Mutable state of a saved-state registry: attach and restore flags, the restored Bundle, and
 * providers kept in insertion order under a lock.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateRegistryImpl {
    public final LifecycleOwnerRef owner;
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public final Object lock = new Object();
    // key to StateProvider, guarded by lock.
    public final Map providers = new LinkedHashMap();

    public StateRegistryImpl(LifecycleOwnerRef owner) {
        this.owner = owner;
    }

    public final void attach() {
        attached = true;
    }
}
