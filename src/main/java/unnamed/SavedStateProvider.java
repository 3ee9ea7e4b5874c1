/*
 * Pairs with one StateRegistryImpl, fixed at construction and never reassigned.
 */
package unnamed;

// Holds the registry it saves.
public final class SavedStateProvider {
    public final StateRegistryImpl registry;

    public SavedStateProvider(StateRegistryImpl registry) {
        this.registry = registry;
    }
}
