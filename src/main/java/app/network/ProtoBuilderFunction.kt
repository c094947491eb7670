/*
 * Builds an EventService by running the caller's block on a fresh EventServiceConfigBuilder, then
 * passing the filled builder to EventServiceConfig.
 */
package app.network

public class ProtoBuilderFunction : ((EventServiceConfigBuilder) -> Unit) -> EventService {
    public override operator fun invoke(block: (EventServiceConfigBuilder) -> Unit): EventService {
        val builder = EventServiceConfigBuilder()
        block.invoke(builder)
        val result = EventServiceConfig(builder)
        return EventService(result)
    }
}
