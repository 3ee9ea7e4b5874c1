/*
 * Records log lines in order in a public list, which tests read back to check call order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StateLogger {
    public final List<String> lines = new ArrayList<>();

    // extra, when given, follows the text after a colon.
    public final void log(String text, String extra) {
        lines.add(extra == null ? text : text + ": " + extra);
    }
}
