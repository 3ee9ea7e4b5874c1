/*
 * Marker interface with no methods; ArgumentList implements it.
 */
package unnamed;

public interface ArgumentListRef {
}
