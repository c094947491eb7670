/*
 * Another no-op Function0; invoking it does nothing and returns Unit.
 */
package app.draw

object EmptyCallback : Function0<Unit> {
    override fun invoke() = Unit
}
