/*
 * Looks a name up in the Map held as the slot's first value.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

// A function picked by kind; only kind 24 exists: a name's state in the slot's map.
public final class KindFunction implements Function1 {
    private final Slot slot;

    public KindFunction(int kind, Slot slot) {
        // kind is not stored, so every instance does the same map lookup; a missing name gives
        // null.
        this.slot = slot;
    }

    @Override
    public Object invoke(Object name) {
        return ((Map) slot.first).get(name);
    }
}
