package unnamed;

// A type as the model holds it: simple or flexible.
public interface ResolvedType extends TypeWrapper {
}
