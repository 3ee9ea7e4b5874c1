/*
 * Used by LoadRequest and OriginalKey as the key of the loaded source.
 */
package unnamed;

import java.security.MessageDigest;

/** Handed in by the caller; writes what identifies it into the digest. */
public interface DigestKey {
    void updateDigest(MessageDigest digest);
}
