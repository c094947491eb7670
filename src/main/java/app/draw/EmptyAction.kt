/*
 * A no-op Function0 that returns Unit, for callbacks needing no action.
 */
package app.draw

object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit

}
