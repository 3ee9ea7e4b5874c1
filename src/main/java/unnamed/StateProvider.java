/*
 * Single-method interface, so a lambda can supply the Bundle to save.
 */
package unnamed;

import android.os.Bundle;

public interface StateProvider {
    Bundle saveState();
}
