/*
 * Memberless interface; SimpleTypeImpl holds one in its attributes field.
 */
package unnamed;

public interface TypeAttributes {
}
