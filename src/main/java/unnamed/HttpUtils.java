/*
 * String scanning helpers for header parsing, plus a close that swallows IOException and a fixed
 * User-Agent value.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class HttpUtils {
    public static final String USER_AGENT = "unnamed-slot";

    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                c.close();
            }
        } catch (IOException ignored) {
        }
    }

    // Index of c in [start, end), or end.
    public static int delimiterOffset(String s, char c, int start, int end) {
        // e.g. delimiterOffset("a=b", '=', 0, 3) returns 1; with no match it returns end, which
        // still works as a substring end.
        for (int i = start; i < end; i++) {
            if (s.charAt(i) == c) {
                return i;
            }
        }
        return end;
    }

    // As delimiterOffset; flag bit 4 means end is s.length().
    public static int delimiterIndex(String s, char c, int start, int end, int flags) {
        // Other flag bits are ignored; e.g. flags 4 with end 0 on "a;b" searches the whole string
        // for ';' and returns 1.
        return delimiterOffset(s, c, start, (flags & 4) != 0 ? s.length() : end);
    }

    // First index in [start, end) that is not a space or tab, or end.
    public static int trimStart(int start, int end, String s) {
        // e.g. " \tx" from 0 to 3 gives 2; only space and tab count, not other whitespace.
        while (start < end && (s.charAt(start) == ' ' || s.charAt(start) == '\t')) {
            start++;
        }
        return start;
    }

    // One past the last index in [start, end) that is not a space or tab, or start.
    public static int trimEnd(int start, int end, String s) {
        // e.g. "ab  " from 0 to 4 gives 2; an all-blank range returns start.
        while (end > start && (s.charAt(end - 1) == ' ' || s.charAt(end - 1) == '\t')) {
            end--;
        }
        return end;
    }
}
