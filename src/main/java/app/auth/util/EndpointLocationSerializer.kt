/*
 * Wraps EndpointHelpers.serializeEndpointLocationDocument as a two-argument function object.
 * invoke casts its arguments to i9.p_2 and w7.u_2, forwards them and returns Unit, and the shared
 * INSTANCE records arity 2, the owner class, the name and the JVM signature.
 */
package app.auth.util

import kotlin.jvm.internal.FunctionReferenceImpl

class EndpointLocationSerializer(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(serializer: Any?, location: Any?): Any? {
        // A null or wrongly typed argument fails its cast before the call is made.
        EndpointHelpers.serializeEndpointLocationDocument(serializer as i9.p_2, location as w7.u_2)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = EndpointLocationSerializer(
            2, EndpointHelpers::class.java, "serializeEndpointLocationDocument",
            "serializeEndpointLocationDocument(Laws/smithy/kotlin/runtime/serde/Serializer;Laws/sdk/kotlin/services/pinpoint/model/EndpointLocation;)V",
            1
        )
    }
}
