package app.filter

import kotlin.jvm.internal.Lambda
import nl.dionsegijn.konfetti.core.emitter.Confetti

object ZeroCountPredicate : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val particle = p1 as Confetti
        // Negative alphas also match, not only zero.
        return particle.alpha <= 0
    }
}
