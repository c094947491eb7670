/*
 * A one-argument function that ignores its input and always returns null.
 */
package app.content

object NullLambda : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? = null
}
