/*
 * One operation deciding whether two type constructors count as equal.
 */
package unnamed;

public interface TypeEquality {
    boolean areEqual(ConstructorRef a, ConstructorRef b);
}
