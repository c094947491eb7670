package app.filter

import kotlin.jvm.internal.Lambda
import particles.Particle

object ZeroCountPredicate : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val particle = p1 as Particle
        // Negative counts also match, not only zero.
        return particle.count <= 0
    }
}
