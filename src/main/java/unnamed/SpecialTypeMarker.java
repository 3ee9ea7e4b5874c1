/*
 * Memberless marker; TypeUtils.isStub is true exactly for types implementing it.
 */
package unnamed;

public interface SpecialTypeMarker {
}
