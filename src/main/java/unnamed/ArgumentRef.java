package unnamed;

// A type argument: a type with its projection variance, or a star.
public record ArgumentRef(ResolvedType type, VarianceRef variance, boolean star) {
}
