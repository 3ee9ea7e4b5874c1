/*
 * Copies the original's constructor and arguments, passes false as the third flag, and keeps the
 * original.
 */
package unnamed;

// A definitely not-null type (T & Any) over its original.
public final class NotNullTypeRef extends SimpleTypeImpl {
    public final SimpleTypeImpl original;

    public NotNullTypeRef(SimpleTypeImpl original) {
        super(original.constructor, original.arguments, false);
        this.original = original;
    }
}
