package app.draw

import app.function.Action2

/**
 * This is a shared empty callback that does nothing when invoked.
 */
object EmptyAction2 : Action2 {
    override fun invoke() {
        // Intentionally empty
    }
}
