/*
 * Holds a method's return TypeInfo, a list of parameter infos and qualifiers typed as Object, all
 * set once and unchecked.
 */
package unnamed;

import java.util.List;

public final class MethodSignature {
    public final TypeInfo returnInfo;
    public final List parameterInfos;
    public final Object qualifiers;

    public MethodSignature(TypeInfo returnInfo, List parameterInfos, Object qualifiers) {
        this.returnInfo = returnInfo;
        this.parameterInfos = parameterInfos;
        this.qualifiers = qualifiers;
    }
}
