/*
 * Type operations a checker needs: intersecting a list, comparing constructors, and adding or
 * removing nullability.
 */
package unnamed;

import java.util.ArrayList;

public interface TypeCheckerOps {
    ResolvedType intersect(ArrayList types);

    boolean areEqualConstructors(ConstructorMarker a, ConstructorMarker b);

    TypeRef makeNotNull(TypeRef t);

    SimpleTypeImpl withNullability(SimpleTypeRef t);

    SimpleTypeImpl withoutNullability(SimpleTypeRef t);
}
