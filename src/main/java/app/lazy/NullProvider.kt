/*
 * A shared singleton supplier whose every invocation returns null.
 */
package app.lazy

object NullProvider : () -> Any? {
    override fun invoke(): Any? = null
}
