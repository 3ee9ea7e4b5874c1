/*
 * The switch must be exhaustive, so a new VarianceKind constant fails compilation until it is
 * mapped here.
 */
package unnamed;

public final class VarianceMapping {
    public static VarianceRef toVarianceRef(VarianceKind kind) {
        return switch (kind) {
            case INVARIANT -> VarianceRef.INV;
            case IN -> VarianceRef.IN;
            case OUT -> VarianceRef.OUT;
        };
    }
}
