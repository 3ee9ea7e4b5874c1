package unnamed;

// What a signature callback records about one parameter or return type.
public class TypeInfo {
}
