/*
 * Sends a warning to Android's log under the given tag.
 */
package unnamed;

import android.util.Log;

public final class Logs {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
