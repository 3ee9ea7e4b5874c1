/*
 * Gets a type's upper bound; a non-flexible type that is not a SimpleTypeImpl throws
 * ClassCastException.
 */
package unnamed;

public final class FlexibleTypes {
    public static SimpleTypeImpl upperBoundOf(ResolvedType type) {
        return type instanceof FlexibleTypeRef f ? f.upper : (SimpleTypeImpl) type;
    }
}
