/*
 * A named app instance bound to an Android Context, with a one-way deleted flag and a persistence
 * key built from name and appId.
 */
package unnamed;

import android.content.Context;

public class AppInstance {

    public final Context context;
    public final String name;
    public final String appId;
    /**
     * Volatile so a delete() on one thread is seen by checkNotDeleted() on another; no code here
     * sets it back to false.
     */
    public volatile boolean deleted;

    public AppInstance(Context context, String name, String appId) {
        this.context = context;
        this.name = name;
        this.appId = appId;
    }

    public final void delete() {
        deleted = true;
    }

    public final void checkNotDeleted() {
        if (deleted) {
            Failures.stateError("AppInstance was deleted");
        }
    }

    public final String getPersistenceKey() {
        return SupportUtils.concat(name, "+", appId);
    }
}
