/*
 * Holds the state of one source load: the request in flight, the decode task to call back, the
 * original key, a helper carrying the cache policy, and a field for data to cache. Only
 * loadingData and dataToCache can be reassigned.
 */
package unnamed;

public final class SourceLoader {

    public static final class Helper {
        public final CachePolicy cachePolicy;

        public Helper(CachePolicy cachePolicy) {
            this.cachePolicy = cachePolicy;
        }
    }

    // The request now loading; callbacks from any other are stale.
    public LoadRequest loadingData;
    public final DecodeTask callback;
    public final OriginalKey originalKey;
    public final Helper helper;
    public Object dataToCache;

    public SourceLoader(LoadRequest loadingData, DecodeTask callback, OriginalKey originalKey, Helper helper) {
        this.loadingData = loadingData;
        this.callback = callback;
        this.originalKey = originalKey;
        this.helper = helper;
    }
}
