/*
 * A shared no-argument function that always returns null.
 */
package app.lambda

object EmptyLambda : () -> Nothing? {
    override fun invoke() = null
}
