/*
 * Creates ObjectPools and marks a FetchState complete when its fetch finishes.
 */
package unnamed;

public final class FetchSupport {

    public static ObjectPool createPool(int max, PooledFactory factory) {
        return new ObjectPool(max, factory);
    }

    public final void onFetchCompletion(FetchState fetchState) {
        fetchState.complete = true;
    }
}
