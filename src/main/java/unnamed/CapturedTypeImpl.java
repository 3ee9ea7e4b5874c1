/*
 * A simple type over a CapturedConstructor, built with an empty argument list, that also records
 * its capture state, an optional lower bound and a not-null projection flag.
 */
package unnamed;

import java.util.List;

public final class CapturedTypeImpl extends SimpleTypeImpl implements CapturedTypeRef {
    public final CaptureState state;
    // May be null.
    public final ResolvedType lower;
    public final boolean notNullProjection;

    public CapturedTypeImpl(CaptureState state, CapturedConstructor constructor, ResolvedType lower, boolean notNullProjection) {
        super(constructor, List.of(), false);
        this.state = state;
        this.lower = lower;
        this.notNullProjection = notNullProjection;
    }
}
