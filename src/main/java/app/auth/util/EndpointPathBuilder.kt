/*
 * Builds a request path in one of two ways chosen by mode. Mode 0 appends five segments to the
 * list it receives: the literals through u9.f_2.l and the string forms of request.a and request.b
 * through u9.f_2.p. Any other mode takes a d9.k_2, requires both request values to be non-null,
 * and then runs a fresh mode-0 builder on builder.d.b.
 */
package app.auth.util

import kotlin.jvm.internal.Lambda
import w7.z0_2

class EndpointPathBuilder(@JvmField val request: z0_2, @JvmField val mode: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(target: Any?): Any? {
        when (mode) {
            0 -> {
                // v1/apps/{applicationId}/endpoints/{endpointId}
                @Suppress("UNCHECKED_CAST")
                val segments = target as MutableList<Any?>
                val literal = u9.f_2.l
                segments.add(literal.b("v1"))
                segments.add(literal.b("apps"))
                val pathParameter = u9.f_2.p
                segments.add(pathParameter.b(request.a.toString()))
                segments.add(literal.b("endpoints"))
                segments.add(pathParameter.b(request.b.toString()))
            }
            else -> {
                val builder = target as d9.k_2
                // These checks come first because mode 0 calls toString, which would turn a null
                // into the text "null" inside the path.
                require(request.a != null) { "applicationId is bound to the URI and must not be null" }
                require(request.b != null) { "endpointId is bound to the URI and must not be null" }
                // builder.d.b must be a mutable list, since mode 0 casts its target to one.
                EndpointPathBuilder(request, 0).invoke(builder.d.b)
            }
        }
        return Unit
    }
}
