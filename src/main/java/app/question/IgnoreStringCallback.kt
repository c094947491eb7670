/*
 * String callback that discards its argument and does nothing.
 */
package app.question

class IgnoreStringCallback : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
