/*
 * Supplies the current time in milliseconds; DEFAULT reads the system wall clock.
 */
package unnamed;

public interface TimeSource {

    TimeSource DEFAULT = System::currentTimeMillis;

    long now();
}
