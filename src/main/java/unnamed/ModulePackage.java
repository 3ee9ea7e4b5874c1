/*
 * Source of module lists built for a React context, split into internal and singleton lists.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ModulePackage {
    List createInternalModules(ReactApplicationContext context);

    List createSingletonModules(ReactApplicationContext context);
}
