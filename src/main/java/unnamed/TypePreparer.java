/*
 * Memberless class, reached through its one shared INSTANCE.
 */
package unnamed;

public final class TypePreparer {
    public static final TypePreparer INSTANCE = new TypePreparer();
}
