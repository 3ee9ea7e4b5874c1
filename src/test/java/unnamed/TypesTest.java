/*
 * Tests of a type-system context. The Slot is built from a map of constructor pairs it treats as
 * equal, plus a predicate. The tests cover flexible and definitely-not-null types, argument
 * access, intersection, constructor equality, and the errors raised for foreign implementations.
 * The fixtures are Any, Any?, String with supertype Any, and String?, made nullable through
 * withNullable.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ConstructorRef.Kind.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class TypesTest {
    /**
     * The map is empty and the predicate always answers false, so only identical constructors are
     * equal here.
     */
    final Slot slot = new Slot(new HashMap(), (a, b) -> false);
    final ConstructorRef anyC = new ConstructorRef("Any", CLASS, false, List.of(), List.of());
    final SimpleTypeImpl any = new SimpleTypeImpl(anyC, List.of(), false);
    final SimpleTypeImpl anyQ = any.withNullable(true);
    final ConstructorRef strC = new ConstructorRef("String", CLASS, true, List.of(), List.of(any));
    final SimpleTypeImpl str = new SimpleTypeImpl(strC, List.of(), false);
    final SimpleTypeImpl strQ = str.withNullable(true);

    static ArrayList list(Object... items) {
        return new ArrayList(List.of(items));
    }

    @Test
    public void typeQueries() {
        ResolvedType flex = slot.createFlexible(str, strQ);
        // When both bounds are the same type, createFlexible returns that type itself instead of a
        // flexible pair.
        assertSame(str, slot.createFlexible(str, str));
        assertSame(str, slot.lowerBoundIfFlexible(flex));
        assertSame(strQ, slot.upperBoundIfFlexible(flex));
        assertSame(str, slot.upperBoundIfFlexible(str));
        assertTrue(slot.hasFlexibleNullability(flex));
        assertFalse(slot.hasFlexibleNullability(str));
        assertSame(strC, slot.constructorOfType(flex));
        // withNullability gives the nullable form: String becomes String?.
        assertEquals(strQ, slot.withNullability(str));

        // T with upper bound Any?: made not-null it is T & Any, which unwraps to T.
        ConstructorRef tC = new ConstructorRef("T", PARAMETER, false, List.of(), List.of(anyQ));
        SimpleTypeImpl t = new SimpleTypeImpl(tC, List.of(), false);
        TypeRef dnn = slot.makeNotNull(t.withNullable(true));
        assertTrue(slot.isDefinitelyNotNullType(dnn));
        assertEquals(t, slot.originalIfNotNull((SimpleTypeRef) dnn));
        assertEquals(t.withNullable(true), slot.withNullability((SimpleTypeRef) dnn));
        // A type parameter does not count as a not-null class type; a non-null String does.
        assertFalse(slot.isNotNullClassType(t));
        assertTrue(slot.isNotNullClassType(str));
        // For a class type, makeNotNull just drops the nullability and wraps nothing.
        assertEquals(str, slot.makeNotNull(strQ));

        ParameterRef e = new ParameterRef(VarianceKind.OUT, List.of(anyQ));
        ConstructorRef listC = new ConstructorRef("List", CLASS, false, List.of(e), List.of());
        ArgumentRef arg = new ArgumentRef(str, VarianceRef.OUT, false);
        SimpleTypeImpl listOfStr = new SimpleTypeImpl(listC, List.of(arg), false);
        assertSame(arg, slot.argumentOrNull(listOfStr, 0));
        // Indexes outside the argument list, 1 and -1 here, give null instead of throwing.
        assertNull(slot.argumentOrNull(listOfStr, 1));
        assertNull(slot.argumentOrNull(listOfStr, -1));
        ArgumentListRef own = slot.argumentList(listOfStr);
        assertEquals(1, slot.sizeOf(own));
        assertSame(arg, slot.argumentIn(own, 0));
        // A bare ArgumentList is accepted as well as a type's own argument list.
        ArgumentList given = new ArgumentList();
        given.add(arg);
        assertEquals(1, slot.sizeOf(given));
        assertSame(arg, slot.argumentIn(given, 0));
        assertSame(VarianceRef.OUT, slot.parameterVariance(slot.parameterAt(listC, 0)));
        // The check matches the parameter's bounds by constructor: Any? counts as a bound on Any,
        // but not on String.
        assertTrue(slot.hasBoundOn(e, anyC));
        assertFalse(slot.hasBoundOn(e, strC));

        assertSame(slot, slot.newCheckerState().context);
    }

    @Test
    public void intersect() {
        // An empty list fails with this message.
        assertEquals("Expected some types", assertThrows(IllegalStateException.class, () -> slot.intersect(new ArrayList())).getMessage());
        assertSame(str, slot.intersect(list(str)));

        SimpleTypeImpl err = new SimpleTypeImpl(new ConstructorRef("Err", ERROR, false, List.of(), List.of()), List.of(), false);
        ArrayList withError = list(str, err);
        // If any member is an error type, the result has an error constructor whose name includes
        // the printed input list.
        ConstructorRef errorC = slot.constructorOfType(slot.intersect(withError));
        assertSame(ERROR, errorC.kind);
        assertTrue(errorC.name.contains(withError.toString()));

        // With this predicate, String and Any are both kept as members of the intersection.
        SimpleTypeImpl both = (SimpleTypeImpl) slot.intersect(list(str, any));
        assertTrue(slot.isIntersectionType(both));
        assertEquals(Set.of(strC, anyC), slot.possibleConstructors(both));
        // Duplicates collapse, so String & String is just String.
        assertSame(str, slot.intersect(list(str, str)));

        // A flexible member makes the result flexible. Its lower bound intersects the lower bounds
        // (String, Any), and its upper bound intersects the upper bounds (String?, Any).
        FlexibleTypeRef flex = (FlexibleTypeRef) slot.intersect(list(slot.createFlexible(str, strQ), any));
        assertEquals(list(str, any), flex.lower.constructor.supertypes);
        assertEquals(list(strQ, any), flex.upper.constructor.supertypes);
    }

    @Test
    public void areEqualConstructors() {
        ConstructorRef a = new ConstructorRef("A", CLASS, false, List.of(), List.of());
        ConstructorRef b = new ConstructorRef("B", CLASS, false, List.of(), List.of());
        HashMap map = new HashMap();
        map.put(a, b);
        // Trace: the map pair a→b counts in both directions, and the predicate covers only the
        // pair (String, Any). a against String matches neither, so the answer is false.
        Slot checker = new Slot(map, (x, y) -> x == strC && y == anyC);
        assertTrue(checker.areEqualConstructors(a, a));
        assertTrue(checker.areEqualConstructors(a, b));
        assertTrue(checker.areEqualConstructors(b, a));
        assertTrue(checker.areEqualConstructors(strC, anyC));
        assertFalse(checker.areEqualConstructors(a, strC));
        // With a null map, constructors that differ are never equal.
        assertFalse(new Slot((HashMap) null, (x, y) -> false).areEqualConstructors(a, b));
        assertEquals("Failed requirement.", assertThrows(IllegalArgumentException.class,
                () -> checker.areEqualConstructors(a, new ConstructorMarker() { })).getMessage());
    }

    @Test
    public void unknownArgumentListAndTypeFail() {
        ArgumentListRef unknown = new ArgumentListRef() { };
        String message = assertThrows(IllegalArgumentException.class, () -> slot.sizeOf(unknown)).getMessage();
        // The message names the object and ends with its class name.
        assertTrue(message.startsWith("unknown type argument list type: " + unknown));
        assertTrue(message.endsWith(unknown.getClass().getName()));
        assertThrows(IllegalArgumentException.class, () -> slot.argumentIn(unknown, 0));
        assertThrows(IllegalArgumentException.class, () -> slot.verifySimpleType(new SimpleTypeRef() { }));
    }
}
