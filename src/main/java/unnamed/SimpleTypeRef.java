/*
 * Marker for simple types, extending TypeRef with no members of its own.
 */
package unnamed;

public interface SimpleTypeRef extends TypeRef {
}
