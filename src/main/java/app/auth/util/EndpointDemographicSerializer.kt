/*
 * Wraps b_2.serializeEndpointDemographicDocument as a two-argument function object. invoke casts
 * its arguments to i9.p_2 and w7.q_2, forwards them and returns Unit, and the shared INSTANCE
 * records arity 2, the owner class, the name and the JVM signature.
 */
package app.auth.util

import kotlin.jvm.internal.FunctionReferenceImpl
import app.auth.util.b_2

class EndpointDemographicSerializer(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(serializer: Any?, demographic: Any?): Any? {
        // A null or wrongly typed argument fails its cast with an exception before anything is
        // serialized.
        b_2.serializeEndpointDemographicDocument(serializer as i9.p_2, demographic as w7.q_2)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = EndpointDemographicSerializer(
            2, b_2::class.java, "serializeEndpointDemographicDocument",
            "serializeEndpointDemographicDocument(Laws/smithy/kotlin/runtime/serde/Serializer;Laws/sdk/kotlin/services/pinpoint/model/EndpointDemographic;)V",
            1
        )
    }
}
