/*
 * Ties one fetch's consumer to its context and carries a complete flag that
 * FetchSupport.onFetchCompletion sets.
 */
package unnamed;

public final class FetchState {

    /** Handed in by the caller; receives progress, bytes and the outcome. */
    public interface Consumer {
        void onProgress(float progress);

        void onNewResult(byte[] bytes, boolean last);

        void onFailure(Exception exception);

        void onCancellation();
    }

    public final Consumer consumer;
    public final FetchContext context;
    /**
     * Starts false; the only assignment in this code sets it to true.
     */
    public boolean complete;

    public FetchState(Consumer consumer, FetchContext context) {
        this.consumer = consumer;
        this.context = context;
    }
}
