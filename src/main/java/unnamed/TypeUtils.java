/*
 * Static implementations of the type-system queries over the concrete model: SimpleTypeImpl,
 * FlexibleTypeRef with its lower and upper fields, NotNullTypeRef wrapping an original,
 * CapturedTypeImpl and ConstructorRef. Most methods are instanceof tests or casts, so a type of
 * another class gives null from the as helpers and ClassCastException elsewhere. Flexible types
 * are answered through their lower bound for arguments and attributes, and the nullability logic
 * recurses through a type parameter's supertypes.
 */
package unnamed;

import static unnamed.ConstructorRef.Kind.*;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public final class TypeUtils {
    /**
     * Two nulls are equal; otherwise a's equals decides.
     */
    public static boolean areEqual(Object a, Object b) { return a == null ? b == null : a.equals(b); }

    // A flexible type's lower bound stands for it in the queries on arguments and attributes.
    static SimpleTypeImpl lowerOrSelf(TypeRef t) { return t instanceof FlexibleTypeRef f ? f.lower : (SimpleTypeImpl) t; }

    /**
     * Only a cast: a TypeRef that is not a ResolvedType throws ClassCastException.
     */
    public static ResolvedType unwrap(TypeRef t) { return (ResolvedType) t; }
    /**
     * The as helpers return null for the wrong class instead of throwing.
     */
    public static SimpleTypeImpl asSimpleType(TypeRef t) { return t instanceof SimpleTypeImpl s ? s : null; }
    public static FlexibleTypeRef asFlexibleType(TypeRef t) { return t instanceof FlexibleTypeRef f ? f : null; }
    public static NotNullTypeRef asDefinitelyNotNull(SimpleTypeRef t) { return t instanceof NotNullTypeRef n ? n : null; }
    public static CapturedTypeRef asCapturedType(TypeSystemOps ctx, SimpleTypeBase t) { return t instanceof CapturedTypeRef c ? c : null; }
    public static RawTypeRef asRawType(TypeSystemOps ctx, SimpleTypeRef t) { return t instanceof RawTypeRef r ? r : null; }
    public static SimpleTypeImpl lowerBound(FlexibleTypeRef t) { return t.lower; }
    public static SimpleTypeImpl upperBound(FlexibleTypeRef t) { return t.upper; }

    /**
     * Both bounds are cast to SimpleTypeImpl before FlexibleFactory builds the type, so other
     * SimpleTypeBase classes throw ClassCastException.
     */
    public static ResolvedType createFlexibleType(TypeSystemOps ctx, SimpleTypeBase lower, SimpleTypeBase upper) {
        return FlexibleFactory.flexibleType((SimpleTypeImpl) lower, (SimpleTypeImpl) upper);
    }

    /**
     * Peels one NotNullTypeRef layer to its original; any other simple type comes back as is.
     */
    public static SimpleTypeImpl baseTypeOf(SimpleTypeRef t) { return t instanceof NotNullTypeRef n ? n.original : (SimpleTypeImpl) t; }
    /**
     * Only a SimpleTypeImpl with its flag set counts; a type of any other class gives false.
     */
    public static boolean isMarkedNullable(TypeRef t) { return t instanceof SimpleTypeImpl s && s.nullable; }

    // Also true for a type parameter's type that a nullable upper bound lets hold null.
    public static boolean isNullableType(SimpleTypeRef t) {
        // For example, T with a bound whose upper bound is nullable has nullable false, yet is a
        // PARAMETER with such a bound, so the result is true; T wrapped in NotNullTypeRef gives
        // false. The recursion follows chains, so T bounded by U, U bounded nullably, is true too.
        SimpleTypeImpl s = (SimpleTypeImpl) t;
        return s.nullable || !(s instanceof NotNullTypeRef) && s.constructor.kind == PARAMETER
                && s.constructor.supertypes.stream().anyMatch(b -> isNullableType(FlexibleTypes.upperBoundOf((ResolvedType) b)));
    }

    // T & Any made nullable is T?.
    public static SimpleTypeImpl withNullability(SimpleTypeRef t, boolean nullable) {
        // baseTypeOf strips the NotNullTypeRef wrapper before the flag is set; for false the type,
        // wrapper included, only loses its flag, and comes back unchanged if it already had none.
        return (nullable ? baseTypeOf(t) : (SimpleTypeImpl) t).withNullable(nullable);
    }

    public static TypeRef makeNotNull(TypeSystemOps ctx, TypeRef t) {
        // A flexible type has both bounds made not-null and is rebuilt through ctx; anything else
        // is cast to SimpleTypeImpl.
        return t instanceof FlexibleTypeRef f ? ctx.createFlexible(notNull(f.lower), notNull(f.upper)) : notNull((SimpleTypeImpl) t);
    }

    // A type that still holds null once not marked nullable (a type parameter's) becomes T & Any.
    private static SimpleTypeImpl notNull(SimpleTypeImpl t) {
        // Clearing the flag first means only a type that still admits null gets wrapped: String?
        // becomes String, while T? with a nullable bound becomes NotNullTypeRef(T). A type already
        // wrapped fails isNullableType, so it is never wrapped twice.
        SimpleTypeImpl s = withNullability(t, false);
        return isNullableType(s) ? new NotNullTypeRef(s) : s;
    }

    /**
     * Delegates to a's equals, which for SimpleTypeImpl needs the same class and constructor
     * object, equal arguments and the same flag.
     */
    public static boolean isSameType(SimpleTypeRef a, SimpleTypeRef b) { return areEqual(a, b); }

    // Stub types are the model's special types.
    public static boolean isStub(SimpleTypeRef t) { return t instanceof SpecialTypeMarker; }

    /**
     * verifySimpleType needs a SimpleTypeImpl, verifyType only a ResolvedType.
     */
    public static void verifySimpleType(SimpleTypeRef t) { verify(t instanceof SimpleTypeImpl, t); }
    public static void verifyType(SimpleTypeRef t) { verify(t instanceof ResolvedType, t); }

    private static void verify(boolean known, Object t) {
        if (!known) {
            // Known types pass silently; anything else goes to Failures.reportUnknown with the
            // message and its class name. A null t throws NullPointerException at getClass.
            Failures.reportUnknown(new StringBuilder("unknown type: ").append(t), ClassNames.INSTANCE.of(t.getClass()));
        }
    }

    /**
     * The field is null until assigned, since SimpleTypeImpl's constructor leaves it unset.
     */
    public static TypeAttributes attributesOf(TypeRef t) { return lowerOrSelf(t).attributes; }
    /**
     * Cast only; a type that is not a SimpleTypeImpl throws ClassCastException.
     */
    public static ConstructorRef constructorOf(SimpleTypeRef t) { return ((SimpleTypeImpl) t).constructor; }

    // An intersection may stand for any of its members' constructors.
    public static Set possibleConstructors(TypeSystemOps ctx, SimpleTypeRef t) {
        ConstructorRef c = constructorOf(t);
        // For A & B the set holds A's then B's constructors in supertype order, with duplicates
        // merged; any other type gives an immutable one-element set.
        return c.kind != INTERSECTION ? Set.of(c)
                : (Set) c.supertypes.stream().map(m -> ctx.constructorOfType((TypeRef) m)).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    // A simple type is its own argument list.
    public static ArgumentListRef argumentsOf(SimpleTypeRef t) { return (ArgumentListRef) t; }
    /**
     * On a flexible type the count comes from its lower bound; argumentAt throws
     * IndexOutOfBoundsException outside 0 to count minus 1.
     */
    public static int argumentCount(TypeRef t) { return lowerOrSelf(t).arguments.size(); }
    public static ArgumentRef argumentAt(TypeRef t, int i) { return (ArgumentRef) lowerOrSelf(t).arguments.get(i); }
    public static ResolvedType argumentType(TypeSystemOps ctx, ArgumentRef a) { return a.type(); }
    public static VarianceRef varianceOf(ArgumentRef a) { return a.variance(); }
    public static boolean isStarProjection(ArgumentRef a) { return a.star(); }

    /**
     * Captured-type accessors cast to CapturedTypeImpl or CapturedConstructor and read fields
     * directly; other implementations throw ClassCastException.
     */
    public static CapturedConstructor capturedConstructorOf(CapturedTypeRef t) { return (CapturedConstructor) ((CapturedTypeImpl) t).constructor; }
    public static CaptureState captureStatusOf(CapturedTypeRef t) { return ((CapturedTypeImpl) t).state; }
    public static ResolvedType capturedLowerType(CapturedTypeRef t) { return ((CapturedTypeImpl) t).lower; }
    public static boolean isNotNullProjection(CapturedTypeRef t) { return ((CapturedTypeImpl) t).notNullProjection; }
    public static ArgumentRef projectionOf(CapturedConstructorMarker c) { return ((CapturedConstructor) c).projection; }

    private static ConstructorRef ref(ConstructorMarker c) { return (ConstructorRef) c; }
    /**
     * Constructors compare by identity, matching the == in SimpleTypeImpl.equals.
     */
    public static boolean sameConstructor(ConstructorMarker a, ConstructorMarker b) { return a == b; }
    // Nothing is a class too.
    public static boolean isClassType(ConstructorMarker c) { return ref(c).kind == CLASS || ref(c).kind == NOTHING; }
    /**
     * A classifier is a class, Nothing or a type parameter; intersections and any other kind are
     * not.
     */
    public static boolean isClassifier(ConstructorMarker c) { return isClassType(c) || isTypeParameter(c); }
    public static boolean isTypeParameter(ConstructorMarker c) { return ref(c).kind == PARAMETER; }
    public static boolean isIntersection(ConstructorMarker c) { return ref(c).kind == INTERSECTION; }
    public static boolean isNothingConstructor(ConstructorMarker c) { return ref(c).kind == NOTHING; }
    // Intersections, captured types and errors (the kinds from INTERSECTION on) have no written name.
    public static boolean isDenotable(ConstructorMarker c) { return ref(c).kind.compareTo(INTERSECTION) < 0; }
    public static boolean isFinalClass(ConstructorMarker c) { return ref(c).isFinal; }
    /**
     * Parameters are read by position; parameterAt casts the element to ParameterRef.
     */
    public static int parameterCount(ConstructorMarker c) { return ref(c).parameters.size(); }
    public static ParameterRef parameterAt(ConstructorMarker c, int i) { return (ParameterRef) ref(c).parameters.get(i); }
    public static Collection supertypes(ConstructorMarker c) { return ref(c).supertypes; }

    public static boolean hasBoundOn(ParameterRef p, ConstructorMarker c) {
        // True when any upper bound of p, seen through its lower bound if flexible, has c itself
        // as constructor; T bounded by Comparable<T> has a bound on Comparable's constructor.
        return p.upperBounds().stream().anyMatch(b -> lowerOrSelf((TypeRef) b).constructor == c);
    }
}
