package unnamed;

import java.util.HashMap;
import kotlin.jvm.functions.Function1;

/**
 * Makes memoized functions whose caches share this storage's lock.
 */
public final class LockedStorage {
    public LockedStorage(String debugName) {
    }

    // Each key is computed once under this storage's lock; null results are kept too.
    public final Function1 memoize(Function1 compute) {
        HashMap cache = new HashMap();
        return key -> {
            synchronized (this) {
                // containsKey instead of a null check is what lets a null result count as
                // computed; compute runs while the lock is held, so one slow key delays every
                // other key of this storage.
                if (!cache.containsKey(key)) {
                    cache.put(key, compute.invoke(key));
                }
                return cache.get(key);
            }
        };
    }
}
