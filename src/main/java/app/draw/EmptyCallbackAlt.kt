/*
 * A further no-op Function0 with the same empty behavior, returning Unit.
 */
package app.draw

object EmptyCallbackAlt : Function0<Unit> {
    override fun invoke() = Unit
}
