/*
 * Callback that takes one DisposableRef and returns nothing.
 */
package unnamed;

public interface DisposeAction {
    void invoke(DisposableRef ref);
}
