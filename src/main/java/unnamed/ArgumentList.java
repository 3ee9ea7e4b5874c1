package unnamed;

import java.util.ArrayList;

// A list of ArgumentRef.
public final class ArgumentList extends ArrayList implements ArgumentListRef {
}
