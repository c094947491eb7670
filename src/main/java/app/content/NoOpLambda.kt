/*
 * A callback with no arguments that does nothing when invoked.
 */
package app.content

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
