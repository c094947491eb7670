/*
 * Provides a single shared no-argument function object whose call does nothing and returns Unit.
 */
package app.content

object UnitThunk : () -> Unit {
    override fun invoke() {}
}
