/*
 * Stored by LoadRequest and DecodeTask alongside the key of the data they load.
 */
package unnamed;

/** Handed in by the caller; tells where its data comes from (a CachePolicy source constant). */
public interface DataFetcherRef {
    int getDataSource();
}
