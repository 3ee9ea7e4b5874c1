/*
 * Root interface of the type hierarchy; it declares no members.
 */
package unnamed;

public interface TypeRef {
}
