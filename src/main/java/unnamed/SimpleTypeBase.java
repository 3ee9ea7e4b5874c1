package unnamed;

// A simple type is also the list of its own arguments.
public interface SimpleTypeBase extends ResolvedType, SimpleTypeRef, ArgumentListRef {
}
