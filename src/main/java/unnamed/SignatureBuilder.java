/*
 * Collects a method signature: parameters as they are appended, and a return type that stays "V",
 * the descriptor for void, until set.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Pair;

// Filled by the callback handed to Slot.addFunction.
public final class SignatureBuilder {
    public final ArrayList parameters = new ArrayList(); // Pair(type name, TypeInfo)
    public Pair returnType = new Pair("V", null);
    public Object qualifiers;

    public SignatureBuilder(Slot slot, String name, String descriptor) {
    }
}
