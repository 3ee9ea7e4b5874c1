/*
 * Sits between TypeRef and ResolvedType in the hierarchy and adds no members.
 */
package unnamed;

public interface TypeWrapper extends TypeRef {
}
