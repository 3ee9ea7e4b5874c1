/*
 * The full set of queries and conversions a type algorithm runs against. It covers flexible types
 * and their bounds, nullability tests, constructors, argument lists, captured types, and a
 * constructor's parameters and supertypes. TypeUtils has static counterparts for many of these,
 * mostly instanceof tests and casts on the model classes.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface TypeSystemOps {
    /**
     * Bound accessors; the IfFlexible pair takes any TypeRef, not only a FlexibleTypeRef.
     */
    SimpleTypeImpl flexibleLowerBound(FlexibleTypeRef t);
    SimpleTypeImpl flexibleUpperBound(FlexibleTypeRef t);
    SimpleTypeImpl lowerBound(FlexibleTypeRef t);
    SimpleTypeImpl upperBound(FlexibleTypeRef t);
    SimpleTypeImpl lowerBoundIfFlexible(TypeRef t);
    SimpleTypeImpl upperBoundIfFlexible(TypeRef t);
    boolean hasFlexibleNullability(ResolvedType t);
    boolean hasDifferentBounds(TypeRef t);
    FlexibleTypeRef asFlexible(TypeRef t);
    void inspectFlexible(TypeRef t);
    ResolvedType createFlexible(SimpleTypeBase lower, SimpleTypeBase upper);
    SimpleTypeImpl simpleOf(TypeWrapper t);
    SimpleTypeImpl simpleTypeOf(TypeRef t);
    ResolvedType unwrap(TypeRef t);
    RawTypeRef asRawType(SimpleTypeRef t);
    SimpleTypeImpl baseType(SimpleTypeRef t);
    /**
     * Nullability tests; isDefinitelyNotNullType takes any TypeRef, while isDefinitelyNotNull
     * takes only a simple one.
     */
    boolean isMarkedNullable(TypeRef t);
    boolean isDefinitelyNotNullType(TypeRef t);
    boolean isDefinitelyNotNull(SimpleTypeRef t);
    boolean isNotNullClassType(SimpleTypeRef t);
    boolean isSpecialType(TypeRef t);
    boolean isStub(SimpleTypeRef t);
    boolean isSameType(SimpleTypeRef a, SimpleTypeRef b);
    boolean isIntersectionType(SimpleTypeRef t);
    boolean hasClassConstructor(SimpleTypeRef t);
    void verifySimpleType(SimpleTypeRef t);
    void verifyType(SimpleTypeRef t);
    TypeAttributes attributesOf(TypeRef t);
    ConstructorRef typeConstructorOf(SimpleTypeRef t);
    ConstructorRef constructorOfType(TypeRef t);
    void checkConstructor(SimpleTypeRef t, ConstructorMarker c);
    Set possibleConstructors(SimpleTypeRef t);

    /**
     * Arguments are reached either through an ArgumentListRef and an index, or by index on the
     * type directly.
     */
    ArgumentListRef argumentList(SimpleTypeRef t);
    int sizeOf(ArgumentListRef list);
    ArgumentRef argumentIn(ArgumentListRef list, int i);
    int argumentCount(TypeRef t);
    ArgumentRef argumentAt(TypeRef t, int i);
    ArgumentRef argumentOrNull(SimpleTypeRef t, int i);
    ResolvedType argumentType(ArgumentRef a);
    VarianceRef varianceOf(ArgumentRef a);
    boolean isStarProjection(ArgumentRef a);

    /**
     * Captured types: from a simple type to its captured form, then its constructor, capture
     * state, lower type and projection.
     */
    CapturedTypeRef asCapturedType(SimpleTypeImpl t);
    CapturedTypeRef capturedOf(SimpleTypeRef t);
    boolean hasCapturedType(SimpleTypeRef t);
    boolean isCapturedTypeImpl(CapturedTypeRef t);
    CaptureState captureStatusOf(CapturedTypeRef t);
    CapturedConstructor capturedConstructor(CapturedTypeRef t);
    ResolvedType capturedLowerType(CapturedTypeRef t);
    boolean isNotNullProjection(CapturedTypeRef t);
    ArgumentRef projectionOf(CapturedConstructorMarker c);

    /**
     * Queries on a ConstructorMarker and its indexed type parameters, their variance and bounds,
     * and its supertypes.
     */
    boolean isClassConstructor(ConstructorMarker c);
    boolean isClassifier(ConstructorMarker c);
    boolean isTypeParameter(ConstructorMarker c);
    boolean isIntersection(ConstructorMarker c);
    boolean isNothingConstructor(ConstructorMarker c);
    boolean isFinalClass(ConstructorMarker c);
    boolean isDenotable(ConstructorMarker c);
    int parameterCount(ConstructorMarker c);
    ParameterRef parameterAt(ConstructorMarker c, int i);
    VarianceRef parameterVariance(ParameterRef p);
    boolean hasBoundOn(ParameterRef p, ConstructorMarker c);
    Collection supertypes(ConstructorMarker c);
}
