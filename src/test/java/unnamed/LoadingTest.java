/*
 * Tests of the network fetch stage, the order of failure and cancel callbacks, the SHA-256
 * safe-key cache, decoder-registry lookup, source-loader callbacks and two printers. Recorder
 * implements both the consumer and the listener and logs into one list, so each test can assert
 * how the two sets of calls interleave. Most objects come from Slot constructors with different
 * arguments, and each constructor gives Slot a different role.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LoadingTest {
    // Records every consumer and listener call in order.
    static class Recorder implements FetchState.Consumer, FetchContext.Listener {
        final List<String> calls = new ArrayList<>();

        public void onProgress(float progress) { calls.add(String.format("progress %.4f", progress)); }
        /**
         * Logs the length and the last byte so the output shows whether the buffer ends with the 7
         * that chunks puts at its end.
         */
        public void onNewResult(byte[] bytes, boolean last) { calls.add("bytes " + bytes.length + " " + bytes[bytes.length - 1] + " " + last); }
        public void onFailure(Exception e) { calls.add("failure " + e.getMessage()); }
        public void onCancellation() { calls.add("cancellation"); }
        public void onProducerCancelled(FetchContext c, String p) { calls.add("cancelled " + p); }
        public void onProducerFailed(FetchContext c, String p, Exception e, Map extras) { calls.add("failed " + e.getMessage()); }
        public void onProducerResult(FetchContext c, String p, boolean success) { calls.add("result " + success); }
    }

    /**
     * A single read from a SequenceInputStream returns data from only its current part. A reader
     * therefore sees the first zero bytes and then the second part in separate reads. The second
     * part must be at least one byte long.
     */
    static InputStream chunks(int first, int second) {
        byte[] b = new byte[second];
        b[second - 1] = 7;
        return new SequenceInputStream(new ByteArrayInputStream(new byte[first]), new ByteArrayInputStream(b));
    }

    @Test
    public void streamsWithKnownAndUnknownLength() throws Exception {
        GenericArrayPool arrays = new GenericArrayPool();
        byte[] readBuffer = new byte[16384];
        // The buffer is put in the pool before the fetch, and the same object comes back after it.
        // This shows the stage borrowed the 16384-byte read buffer and returned it.
        arrays.release(readBuffer);
        NetworkFetchStage stage = new NetworkFetchStage(arrays,
                new Slot(new BufferPool(1024, 4096), new PoolStatsTracker() {}), new FetchSupport());
        Recorder r = new Recorder();
        FetchState known = new FetchState(r, new FetchContext(r, false));
        // With the length known, the two reads of 8192 bytes report 8192/16384 = 0.5 and then 1.0.
        // The listener's result comes before the consumer's final 16384 bytes. No partial bytes
        // are sent, because this context was built with false.
        new Slot(known, 0, stage).onResponseStream(chunks(8192, 8192), 16384);
        assertEquals(Arrays.asList("progress 0.5000", "progress 1.0000", "result true", "bytes 16384 7 true"), r.calls);
        assertTrue(known.complete);
        assertSame(readBuffer, arrays.get(16384));

        // Unknown length: starts in the 1024 bucket, grows, and sends the bytes so far each read.
        r.calls.clear();
        // With the length unknown (-1), the progress values match 1 - e^(-bytes/50000): 1000 bytes
        // gives 0.0198 and 3000 bytes gives 0.0582. This context was built with true, so partial
        // bytes go out before each progress call.
        new Slot(new FetchState(r, new FetchContext(r, true)), 0, stage).onResponseStream(chunks(1000, 2000), -1);
        assertEquals(Arrays.asList("bytes 1000 0 false", "progress 0.0198", "bytes 3000 7 false", "progress 0.0582",
                "result true", "bytes 3000 7 true"), r.calls);
    }

    @Test
    public void failureAndCancelTellListenerFirst() {
        Recorder r = new Recorder();
        FetchContext context = new FetchContext(r, false);
        Slot fetch = new Slot(new FetchState(r, context), 0, null);
        // On failure, the listener gets "failed" and then result false, and only then does the
        // consumer hear the failure. Cancellation likewise names the producer to the listener
        // first.
        fetch.onFailed(new Exception("boom"));
        fetch.onCancelled();
        assertEquals(Arrays.asList("failed boom", "result false", "failure boom", "cancelled NetworkFetchProducer",
                "cancellation"), r.calls);
        assertEquals("default", context.extras.get("network"));
    }

    @Test
    public void safeKeysAreCachedSha256Hex() {
        // Counts digest calls, to show a repeated key is hashed only once.
        int[] digests = {0};
        DigestKey a = d -> { digests[0]++; d.update((byte) 'a'); };
        Slot keys = new Slot(24);
        // The key is the lowercase hex SHA-256 of the bytes the key feeds to the digest; here that
        // is the single byte 'a'.
        assertEquals("ca978112ca1bbdcafac231b39a23dc4da786eff8147c4e72b9807785afee48bb", keys.getSafeKey(a));
        assertEquals("3e23e8160039594a33894f6564e1b1348bbd7a0088d42c4acb73eeaed59c009d",
                keys.getSafeKey(d -> d.update((byte) 'b')));
        assertEquals("ca978112ca1bbdcafac231b39a23dc4da786eff8147c4e72b9807785afee48bb", keys.getSafeKey(a));
        assertEquals(1, digests[0]);

        // At most 1000 keys stay, the least recently used going first: a, asked again, outlives b.
        DigestKey b = d -> { };
        // Trace: the cache holds a and the 'b' key, and 'b' is older because a was used at the
        // third lookup. Adding b and then 998 more keys reaches 1001 entries, which evicts the 'b'
        // key. Using a again moves it to the newest end. One more new key then evicts b.
        keys.getSafeKey(b);
        for (int i = 0; i < 998; i++) {
            int n = i;
            keys.getSafeKey(d -> d.update((byte) n));
        }
        keys.getSafeKey(a);
        // Lambdas compare by identity, so this adds a new entry even though b feeds the digest the
        // same empty input.
        keys.getSafeKey(d -> { });
        KeyCache cache = (KeyCache) keys.first;
        assertEquals(1000, cache.size());
        assertTrue(cache.containsKey(a));
        assertFalse(cache.containsKey(b));
    }

    @Test
    public void registryListsMatchingResourcesInBucketOrder() {
        Slot registry = new Slot(22);
        registry.bucketFor("b").add(new DecoderEntry(Object.class, String.class));
        registry.bucketFor("a").add(new DecoderEntry(InputStream.class, StringBuilder.class));
        registry.bucketFor("a").add(new DecoderEntry(Object.class, String.class));
        registry.bucketFor("a").add(new DecoderEntry(Object.class, Integer.class));
        registry.bucketFor("a").add(new DecoderEntry(String.class, StringBuilder.class));
        // Only entries whose data class takes a ByteArrayInputStream and whose resource class is a
        // CharSequence count. String comes first, from bucket "b". StringBuilder comes from the
        // InputStream entry in "a". The second String is not listed again. Integer and the entry
        // with String data are left out.
        assertEquals(Arrays.asList(String.class, StringBuilder.class),
                registry.getResourceClasses(ByteArrayInputStream.class, CharSequence.class));
    }

    @Test
    public void sourceCallbacksCacheOrHandOver() {
        List<Runnable> unlimited = new ArrayList<>();
        DecodeTask task = new DecodeTask(new JobRunner(null, unlimited::add, true));
        DigestKey key = d -> {};
        LoadRequest remote = new LoadRequest(key, () -> CachePolicy.REMOTE);
        OriginalKey original = new OriginalKey(key);
        SourceLoader loader = new SourceLoader(remote, task, original, new SourceLoader.Helper(new CachePolicy()));
        Slot first = new Slot(remote, 0, loader);
        // Under the REMOTE policy, the data is kept in dataToCache and the task is rescheduled
        // with run reason 2 on the executor that collects into unlimited.
        first.onDataReady("cached");
        assertEquals("cached", loader.dataToCache);
        assertEquals(2, task.runReason);
        assertEquals(Arrays.asList(task), unlimited);

        LoadRequest local = new LoadRequest(key, () -> CachePolicy.LOCAL);
        // Swapping in another request makes callbacks from first stale, so its data and its
        // failure both leave the task untouched.
        loader.loadingData = local;
        first.onDataReady("stale");
        first.onLoadFailed(new Exception("stale"));
        assertNull(task.data);
        assertNull(task.error);
        Slot second = new Slot(local, 0, loader);
        // Under the LOCAL policy, the data goes straight to the task along with the request's
        // fetcher, the original key and the key.
        second.onDataReady("plain");
        assertEquals("plain", task.data);
        assertSame(local.fetcher, task.fetcher);
        assertSame(original, task.originalKey);
        assertSame(key, task.key);

        Exception failure = new Exception("lost");
        // A failure on the current request is recorded as the error with source LOCAL, and the
        // earlier cached data stays in place.
        second.onLoadFailed(failure);
        assertSame(failure, task.error);
        assertEquals(CachePolicy.LOCAL, task.source);
        assertEquals("cached", loader.dataToCache);
    }

    @Test
    public void printersListEntriesAndWeights() {
        Slot printer = new Slot(11, new StringBuilder());
        printer.add("a", 1);
        printer.add("b", 2);
        assertEquals("StringBuilder{a=1, b=2}", printer.toString());
        Slot row = new Slot(new WeightedRow("row", 0, 1, 2, 3, 4, 5, 6, 7, 8, 9), 15, null);
        // The ten weights print as floats from 0.0 to 8.0, each after a space, inside brackets,
        // followed by the row name.
        assertEquals("[ 0.0 1.0 2.0 3.0 4.0 5.0 6.0 7.0 8.0 ] row", row.toString());
    }
}
