/*
 * Records the outcome of a source fetch: onFetchReady stores key, data, fetcher, source and
 * original key, while onFetchFailed stores the error instead; run has an empty body.
 */
package unnamed;

// Keeps what a source load hands it; decoding lies outside this library.
public final class DecodeTask implements Runnable {

    public final JobRunner runner;
    public int runReason;
    public DigestKey key;
    public Object data;
    public DataFetcherRef fetcher;
    public int source;
    public OriginalKey originalKey;
    /**
     * onFetchFailed leaves key and data from any earlier success, and onFetchReady leaves error as
     * it was, so both may be non-null after mixed calls.
     */
    public Exception error;

    public DecodeTask(JobRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
    }

    public final void onFetchReady(DigestKey key, Object data, DataFetcherRef fetcher, int source, OriginalKey originalKey) {
        this.key = key;
        this.data = data;
        this.fetcher = fetcher;
        this.source = source;
        this.originalKey = originalKey;
    }

    public final void onFetchFailed(OriginalKey originalKey, Exception error, DataFetcherRef fetcher, int source) {
        this.originalKey = originalKey;
        this.error = error;
        this.fetcher = fetcher;
        this.source = source;
    }
}
