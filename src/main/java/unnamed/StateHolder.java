/*
 * A mutable box around one int, read and written directly.
 */
package unnamed;

public class StateHolder {

    public int value;

    public StateHolder(int value) {
        this.value = value;
    }
}
