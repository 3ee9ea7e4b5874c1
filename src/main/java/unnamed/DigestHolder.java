/*
 * Wraps one MessageDigest so an ObjectPool can lend it; PooledFactory fills it with SHA-256.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestHolder {

    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
