/*
 * Lookup table from a nibble value 0 to 15 to its lowercase hex digit, plus a shared output
 * buffer.
 */
package unnamed;

public final class HexChars {

    public static final char[] DIGITS = "0123456789abcdef".toCharArray();
    // Shared output for one SHA-256 digest, two chars a byte; write it only under its own lock.
    public static final char[] BUFFER = new char[64];
}
