package unnamed;

/** Handed in with a BufferPool to a kind-2 Slot. */
public interface PoolStatsTracker {
}
