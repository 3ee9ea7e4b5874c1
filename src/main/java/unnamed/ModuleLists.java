/*
 * Pairs two module lists, in the shape of ModulePackage's two create methods.
 */
package unnamed;

import java.util.List;

public final class ModuleLists {
    public final List internalModules;
    public final List singletonModules;

    public ModuleLists(List internalModules, List singletonModules) {
        this.internalModules = internalModules;
        this.singletonModules = singletonModules;
    }
}
