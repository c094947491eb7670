/*
 * Wraps h_2.serializeEndpointUserDocument as a two-argument function object. invoke casts its
 * arguments to i9.p_2 and w7.y_2, forwards them and returns Unit, and the shared INSTANCE records
 * arity 2, the owner class, the name and the JVM signature.
 */
package app.auth.util

import kotlin.jvm.internal.FunctionReferenceImpl
import app.auth.util.h_2

class EndpointUserSerializer(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(serializer: Any?, user: Any?): Any? {
        // A null or wrongly typed argument fails its cast before the call is made.
        h_2.serializeEndpointUserDocument(serializer as i9.p_2, user as w7.y_2)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = EndpointUserSerializer(
            2, h_2::class.java, "serializeEndpointUserDocument",
            "serializeEndpointUserDocument(Laws/smithy/kotlin/runtime/serde/Serializer;Laws/sdk/kotlin/services/pinpoint/model/EndpointUser;)V",
            1
        )
    }
}
