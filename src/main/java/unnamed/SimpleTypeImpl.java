/*
 * A simple, non-flexible type: a constructor, its arguments and a nullable flag, compared by
 * value. equals needs the same runtime class, the very same constructor object, equal arguments
 * and the same flag; attributes play no part, and hashCode uses those same three fields.
 * withNullable returns a clone, so subclasses keep their class and extra fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public class SimpleTypeImpl implements SimpleTypeBase, Cloneable {
    public final ConstructorRef constructor;
    // ArgumentRef items.
    public final List arguments;
    public boolean nullable;
    public TypeAttributes attributes;

    public SimpleTypeImpl(ConstructorRef constructor, List arguments, boolean nullable) {
        this.constructor = constructor;
        this.arguments = arguments;
        this.nullable = nullable;
    }

    // A copy (of the same class, fields kept) with the given nullability.
    public final SimpleTypeImpl withNullable(boolean n) {
        // Unchanged nullability hands back this, not a copy.
        if (n == nullable) {
            return this;
        }
        try {
            SimpleTypeImpl copy = (SimpleTypeImpl) clone();
            copy.nullable = n;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        SimpleTypeImpl t = (SimpleTypeImpl) o;
        return constructor == t.constructor && arguments.equals(t.arguments) && nullable == t.nullable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(constructor, arguments, nullable);
    }

    @Override
    public String toString() {
        return constructor.name + (arguments.isEmpty() ? "" : arguments.toString()) + (nullable ? "?" : "");
    }
}
