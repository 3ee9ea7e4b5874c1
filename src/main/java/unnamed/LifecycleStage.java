/*
 * Declared order lets compareTo rank stages, with DESTROYED lowest and RESUMED highest.
 */
package unnamed;

public enum LifecycleStage {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
