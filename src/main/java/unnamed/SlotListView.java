/*
 * Presents the Matcher held in a slot's first field as a read-only list of its capture groups,
 * read live from the current match.
 */
package unnamed;

import java.util.AbstractList;
import java.util.regex.Matcher;

// The groups of the slot's Matcher, group 0 first; a group that didn't take part reads "".
public final class SlotListView extends AbstractList {
    private final Matcher matcher;

    public SlotListView(Slot slot) {
        matcher = (Matcher) slot.first;
    }

    @Override
    public int size() {
        // groupCount leaves out group 0, hence the extra one; a pattern with two groups gives size
        // 3.
        return matcher.groupCount() + 1;
    }

    @Override
    public Object get(int i) {
        String group = matcher.group(i);
        return group == null ? "" : group;
    }
}
