/*
 * Constructor for a captured type argument: named after its projection, not final, with no
 * parameters or supertypes.
 */
package unnamed;

import java.util.List;

public final class CapturedConstructor extends ConstructorRef implements CapturedConstructorMarker {
    public final ArgumentRef projection;

    public CapturedConstructor(ArgumentRef projection) {
        super("Captured(" + projection + ")", Kind.CAPTURED, false, List.of(), List.of());
        this.projection = projection;
    }
}
