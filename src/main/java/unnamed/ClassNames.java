/*
 * Shared instance returning a class's binary name from Class.getName, e.g. "java.util.List".
 */
package unnamed;

public final class ClassNames {
    public static final ClassNames INSTANCE = new ClassNames();

    public String of(Class type) {
        return type.getName();
    }
}
