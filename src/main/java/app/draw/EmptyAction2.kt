/*
 * Shared callback that does nothing, for any parameter typed () -> Unit.
 */
package app.draw

object EmptyAction2 : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
