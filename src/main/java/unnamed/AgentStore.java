/*
 * Empty type with no members; EventPipeline holds one as its store.
 */
package unnamed;

public class AgentStore {
}
