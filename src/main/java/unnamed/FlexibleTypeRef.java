/*
 * A type ranging between a lower and an upper simple type; FlexibleTypes reads upper.
 */
package unnamed;

public final class FlexibleTypeRef implements ResolvedType {
    public final SimpleTypeImpl lower;
    public final SimpleTypeImpl upper;

    public FlexibleTypeRef(SimpleTypeImpl lower, SimpleTypeImpl upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
