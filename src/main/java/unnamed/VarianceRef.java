/*
 * Variance values the type-system interfaces return: invariant, in and out.
 */
package unnamed;

public enum VarianceRef {
    INV, IN, OUT
}
