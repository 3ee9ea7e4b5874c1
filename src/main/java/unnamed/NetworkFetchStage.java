/*
 * Delivers bytes from a PooledOutputStream to a fetch's consumer: partial copies only when the
 * context asks for them, and a final copy after the listener hears the producer succeeded.
 */
package unnamed;

public final class NetworkFetchStage {

    public final GenericArrayPool byteArrayPool;
    // A kind-2 Slot holding the BufferPool the output stream draws from.
    public final Slot bufferFactory;
    public final FetchSupport fetcher;

    public NetworkFetchStage(GenericArrayPool byteArrayPool, Slot bufferFactory, FetchSupport fetcher) {
        this.byteArrayPool = byteArrayPool;
        this.bufferFactory = bufferFactory;
        this.fetcher = fetcher;
    }

    public final void handleIntermediateResult(PooledOutputStream out, FetchState state) {
        if (state.context.intermediateResults) {
            // toByteArray copies, so the consumer may keep the array after the stream's buffer
            // returns to the pool.
            state.consumer.onNewResult(out.toByteArray(), false);
        }
    }

    public final void handleFinalResult(PooledOutputStream out, FetchState state) {
        // The listener is told of the result before the consumer gets the last bytes.
        state.context.listener.onProducerResult(state.context, "NetworkFetchProducer", true);
        state.consumer.onNewResult(out.toByteArray(), true);
    }
}
