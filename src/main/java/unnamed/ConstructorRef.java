/*
 * Plain holder for a type constructor's name, kind, finality, parameters and supertypes; it
 * overrides neither equals nor hashCode, and subclasses such as CapturedConstructor fix the kind.
 */
package unnamed;

import java.util.List;

// What a type is built on. Equal only to itself. An intersection's supertypes are its members, a
// type parameter's are its upper bounds.
public class ConstructorRef implements ConstructorMarker {
    /**
     * ERROR marks the constructors ErrorTypeFactory builds, INTERSECTION those from
     * IntersectionBuilder, CAPTURED those of CapturedConstructor.
     */
    public enum Kind { CLASS, NOTHING, PARAMETER, INTERSECTION, CAPTURED, ERROR }

    public final String name;
    public final Kind kind;
    public final boolean isFinal;
    public final List parameters;
    public final List supertypes;

    public ConstructorRef(String name, Kind kind, boolean isFinal, List parameters, List supertypes) {
        this.name = name;
        this.kind = kind;
        this.isFinal = isFinal;
        this.parameters = parameters;
        this.supertypes = supertypes;
    }
}
