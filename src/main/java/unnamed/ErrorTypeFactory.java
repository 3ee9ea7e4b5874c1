/*
 * Makes error simple types with no arguments.
 */
package unnamed;

import java.util.List;

public final class ErrorTypeFactory {
    // The error constructor's name is the kind's message filled with args.
    public static SimpleTypeImpl create(ErrorKind kind, String... args) {
        // e.g. INTERSECTION_OF_ERROR_TYPES with "[A, B]" gives "Intersection of error types: [A,
        // B]"; too few args throws MissingFormatArgumentException.
        String name = String.format(kind.format, (Object[]) args);
        return new SimpleTypeImpl(new ConstructorRef(name, ConstructorRef.Kind.ERROR, false, List.of(), List.of()), List.of(), false);
    }
}
