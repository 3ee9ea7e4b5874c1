package unnamed;

import java.util.List;

// Records the view packages (createModules fills packages).
public final class PackageListModule {
    public List packages;
}
