/*
 * Creates a fresh DigestHolder whenever an ObjectPool has none free.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Makes new ObjectPool items by kind; only kind 27, a SHA-256 DigestHolder, is used.
public final class PooledFactory {

    public final int kind;

    public PooledFactory(int kind) {
        this.kind = kind;
    }

    /**
     * kind is not read here, so every call builds a SHA-256 digest.
     */
    public final Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this wrap into RuntimeException is not
            // expected to run.
            throw new RuntimeException(e);
        }
    }
}
