/*
 * Builds an Android Bundle from kotlin Pairs, sized up front to the pair count.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Pair;

public final class Bundles {
    // Keys are strings; values are Bundles or strings.
    public static Bundle bundleOf(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else {
                // Anything that is not a Bundle is cast to String, so another value type throws
                // ClassCastException; a null value is stored as a null string.
                bundle.putString(key, (String) value);
            }
        }
        return bundle;
    }
}
