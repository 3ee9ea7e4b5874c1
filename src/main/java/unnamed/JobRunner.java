/*
 * Holds a source Executor, an unlimited Executor and a useUnlimited flag, all fixed at
 * construction; DecodeTask keeps one.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class JobRunner {

    public final Executor sourceExecutor;
    public final Executor unlimitedExecutor;
    public final boolean useUnlimited;

    public JobRunner(Executor sourceExecutor, Executor unlimitedExecutor, boolean useUnlimited) {
        this.sourceExecutor = sourceExecutor;
        this.unlimitedExecutor = unlimitedExecutor;
        this.useUnlimited = useUnlimited;
    }
}
