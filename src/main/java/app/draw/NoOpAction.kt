package app.draw

import app.function.Action2

/**
 * This is a shared Action2 for callers that need a callback with no effect.
 */
object NoOpAction : Action2 {
    override fun invoke() {
        // No-op.
    }
}
