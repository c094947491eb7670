/*
 * Zero-argument wrapper around target whose kind decides the result. Kinds 0 to 20 run target,
 * discard its value and return Unit. Any other kind returns target's result as a list.
 */
package app.home

import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class ThunkLambda(
    val target: () -> Any?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            in 0..20 -> {
                invokeTarget()
                Unit
            }
            else -> {
                // An unverified peer yields an empty list
                try {
                    target() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
    }

    fun invokeTarget() {
        target()
    }
}
