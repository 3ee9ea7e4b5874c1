/*
 * A name split into package and class parts, with a boxed isLocal that can hold null as well as
 * true or false.
 */
package unnamed;

import java.util.List;

public final class NameParts {
    public final List packageParts;
    public final List classParts;
    public final Boolean isLocal;

    public NameParts(List packageParts, List classParts, Boolean isLocal) {
        this.packageParts = packageParts;
        this.classParts = classParts;
        this.isLocal = isLocal;
    }
}
