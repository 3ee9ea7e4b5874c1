/*
 * Per-fetch settings and shared state: the listener told how each producer ends, whether partial
 * results are wanted, and a mutable extras map that producers fill.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FetchContext {

    /** Handed in by the caller; hears how each producer ends. */
    public interface Listener {
        void onProducerCancelled(FetchContext context, String producer);

        void onProducerFailed(FetchContext context, String producer, Exception exception, Map extras);

        void onProducerResult(FetchContext context, String producer, boolean success);
    }

    public final Listener listener;
    // Whether the consumer wants the bytes so far after each read.
    public final boolean intermediateResults;
    /**
     * Plain HashMap: a repeated key keeps only the last value, and null keys and values are
     * stored.
     */
    public final HashMap extras = new HashMap();

    public FetchContext(Listener listener, boolean intermediateResults) {
        this.listener = listener;
        this.intermediateResults = intermediateResults;
    }

    public final void setExtra(String key, Object value) {
        extras.put(key, value);
    }
}
