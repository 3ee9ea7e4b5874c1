/*
 * Builds a type bounded below and above by two simple types, comparing them with
 * SimpleTypeImpl.equals.
 */
package unnamed;

public final class FlexibleFactory {
    // Equal bounds give the simple type itself.
    public static ResolvedType flexibleType(SimpleTypeImpl lower, SimpleTypeImpl upper) {
        return lower.equals(upper) ? lower : new FlexibleTypeRef(lower, upper);
    }
}
