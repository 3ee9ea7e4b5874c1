/*
 * Holds an Android Context together with an ObjectPool, both fixed at construction.
 */
package unnamed;

import android.content.Context;

public class ClientService {

    public final Context context;
    public final ObjectPool pool;

    public ClientService(Context context, ObjectPool pool) {
        this.context = context;
        this.pool = pool;
    }
}
