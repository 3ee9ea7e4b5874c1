/*
 * Marker interface with no methods; CapturedConstructor implements it.
 */
package unnamed;

public interface CapturedConstructorMarker {
}
