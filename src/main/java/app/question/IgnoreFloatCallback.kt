/*
 * Float callback that discards its argument and does nothing.
 */
package app.question

class IgnoreFloatCallback : (Float) -> Unit {
    override fun invoke(value: Float) = Unit
}
