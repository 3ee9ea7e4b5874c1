/*
 * Memberless class, used through its shared INSTANCE field.
 */
package unnamed;

public final class TypeRefinement {
    public static final TypeRefinement INSTANCE = new TypeRefinement();
}
