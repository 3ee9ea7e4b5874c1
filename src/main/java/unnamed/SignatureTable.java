/*
 * An insertion-ordered map, so iterating the signatures follows the order they were put.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SignatureTable {
    // key "class.name(params)return" to MethodSignature
    public final Map signatures = new LinkedHashMap();
}
