/*
 * A two-int callback that ignores both arguments and does nothing.
 */
package app.content

object IntPairLambda : (Int, Int) -> Unit {
    override fun invoke(a: Int, b: Int) {}
}
