/*
 * Marker interface with no members; TypeUtils.asRawType tests for it by instanceof.
 */
package unnamed;

public interface RawTypeRef {
}
