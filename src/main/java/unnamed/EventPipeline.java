/*
 * Gathers the store, reporter, time source, sampling config and an injected Provider that event
 * handling uses; every field is set once in the constructor and none is checked for null.
 */
package unnamed;

import javax.inject.Provider;

public class EventPipeline {

    public final AgentStore store;
    public final EventReporter reporter;
    public final TimeSource timeSource;
    public final SamplingConfig config;
    public final Provider provider;

    public EventPipeline(AgentStore store, EventReporter reporter, TimeSource timeSource, SamplingConfig config,
            Provider provider) {
        this.store = store;
        this.reporter = reporter;
        this.timeSource = timeSource;
        this.config = config;
        this.provider = provider;
    }
}
