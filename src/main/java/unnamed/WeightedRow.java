/*
 * A named row of float weights; toString shows only the name, and the varargs array is kept as
 * passed.
 */
package unnamed;

public final class WeightedRow {

    public final String name;
    public final float[] weights;

    public WeightedRow(String name, float... weights) {
        this.name = name;
        this.weights = weights;
    }

    @Override
    public String toString() {
        return name;
    }
}
