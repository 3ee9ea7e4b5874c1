/*
 * Pairs the key identifying a source with the fetcher that loads it.
 */
package unnamed;

public final class LoadRequest {

    public final DigestKey sourceKey;
    public final DataFetcherRef fetcher;

    public LoadRequest(DigestKey sourceKey, DataFetcherRef fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
