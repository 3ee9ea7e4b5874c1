/*
 * Forms the intersection of a list of simple types, through one shared instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class IntersectionBuilder {
    public static final IntersectionBuilder INSTANCE = new IntersectionBuilder();

    // Equal members count once; two or more distinct ones give a type over an intersection
    // constructor whose supertypes are the members.
    public SimpleTypeImpl intersect(List types) {
        // LinkedHashSet drops duplicates by equals while keeping first-seen order, e.g. [A, B, A]
        // becomes [A, B].
        ArrayList members = new ArrayList(new LinkedHashSet(types));
        // An empty list skips this branch and yields an intersection with no members named "[]"; a
        // lone member that is not a SimpleTypeImpl throws ClassCastException.
        if (members.size() == 1) {
            return (SimpleTypeImpl) members.get(0);
        }
        return new SimpleTypeImpl(new ConstructorRef(members.toString(), ConstructorRef.Kind.INTERSECTION, false, List.of(), members), List.of(), false);
    }
}
