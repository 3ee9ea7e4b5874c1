/*
 * Immutable bundle of the two equality flags and the operations, preparer and refinement that one
 * subtype check reads; every field is final and set once, so a check's settings cannot change
 * while it runs.
 */
package unnamed;

// The settings one subtyping check runs with.
public final class CheckerState {
    public final boolean errorEqualsAnything;
    public final boolean stubEqualsAnything;
    public final TypeSystemOps context;
    public final TypePreparer preparer;
    public final TypeRefinement refinement;

    public CheckerState(boolean errorEqualsAnything, boolean stubEqualsAnything, TypeSystemOps context, TypePreparer preparer, TypeRefinement refinement) {
        this.errorEqualsAnything = errorEqualsAnything;
        this.stubEqualsAnything = stubEqualsAnything;
        this.context = context;
        this.preparer = preparer;
        this.refinement = refinement;
    }
}
