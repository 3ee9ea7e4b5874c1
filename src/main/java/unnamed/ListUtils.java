/*
 * List helpers: join builds one string from a list, single reads the first element.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListUtils {
    // null prefix, postfix or transform means none; flags (the caller's default mask) is not needed here
    public static String join(List list, String separator, String prefix, String postfix, Function1 transform, int flags) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            Object item = list.get(i);
            // Items go through StringBuilder.append(Object), so null prints as "null"; e.g. [1, 2]
            // with ", ", "<", ">" gives "<1, 2>".
            sb.append(transform == null ? item : transform.invoke(item));
        }
        return sb.append(postfix == null ? "" : postfix).toString();
    }

    public static Object single(List list) {
        return list.get(0); // callers pass a one-element list
    }
}
