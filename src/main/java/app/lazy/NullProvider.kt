package app.lazy

import si.Action2

/**
 * Singleton whose invoke always returns null; one instance serves every caller.
 */
object NullProvider : Action2 {
    override fun invoke(): Any? = null
}
