/*
 * Holds one function that formats a parameter type name for a descriptor; "I" stays "I",
 * "java/util/List" becomes "Ljava/util/List;".
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SignatureFormat {
    // A type name longer than one character is a class name, written L...;
    public static final Function1 PARAM_TRANSFORM = type -> {
        String s = (String) type;
        return s.length() > 1 ? "L" + s + ";" : s;
    };
}
