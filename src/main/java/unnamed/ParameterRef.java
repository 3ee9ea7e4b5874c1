package unnamed;

import java.util.List;

// A type parameter; upperBounds holds simple or flexible types.
public record ParameterRef(VarianceKind variance, List upperBounds) {
}
