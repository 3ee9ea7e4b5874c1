/*
 * Tags where a captured type came from; CapturedTypeImpl stores one.
 */
package unnamed;

public enum CaptureState {
    FOR_SUBTYPING, FOR_INCORPORATION, FROM_EXPRESSION
}
