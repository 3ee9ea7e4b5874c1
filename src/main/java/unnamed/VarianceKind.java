/*
 * Three variances; VarianceMapping converts each to the VarianceRef of the same name.
 */
package unnamed;

public enum VarianceKind {
    INVARIANT, IN, OUT
}
