/*
 * Wraps one DigestKey, set once by the constructor and read through a public final field.
 */
package unnamed;

public final class OriginalKey {

    public final DigestKey sourceKey;

    public OriginalKey(DigestKey sourceKey) {
        this.sourceKey = sourceKey;
    }
}
