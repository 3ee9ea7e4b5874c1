/*
 * Marker for captured simple types; adds nothing to SimpleTypeRef.
 */
package unnamed;

public interface CapturedTypeRef extends SimpleTypeRef {
}
