/*
 * Boolean callback that discards its argument and does nothing.
 */
package app.question

class IgnoreBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
