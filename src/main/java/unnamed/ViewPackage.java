package unnamed;

// A package that also provides views; createModules records these.
public interface ViewPackage extends ModulePackage {
}
