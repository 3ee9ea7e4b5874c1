/*
 * Callback receiving either loaded data or the exception that stopped the load.
 */
package unnamed;

public interface FetchCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception exception);
}
