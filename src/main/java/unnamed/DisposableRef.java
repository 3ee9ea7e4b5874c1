/*
 * Marker interface with no methods; DisposeAction receives instances of it.
 */
package unnamed;

public interface DisposableRef {
}
