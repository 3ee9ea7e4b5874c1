/*
 * Gives access to an owner's lifecycle, typed as Object.
 */
package unnamed;

public interface LifecycleOwnerRef {
    // A LifecycleRegistryImpl.
    Object getLifecycle();
}
