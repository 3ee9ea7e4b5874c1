/*
 * Holds a mutable lifecycle stage that starts at INITIALIZED.
 */
package unnamed;

public final class LifecycleRegistryImpl {
    public LifecycleStage state = LifecycleStage.INITIALIZED;
}
