/*
 * Checks whether a type's constructor has the ERROR kind that ErrorTypeFactory gives.
 */
package unnamed;

public final class ErrorTypes {
    // A flexible type is an error when its lower bound is.
    public static boolean isError(ResolvedType type) {
        return TypeUtils.lowerOrSelf(type).constructor.kind == ConstructorRef.Kind.ERROR;
    }
}
