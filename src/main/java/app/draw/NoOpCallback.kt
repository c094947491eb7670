package app.draw

import app.function.Action2

/**
 * This is a stateless Action2 that can be passed wherever a callback is required.
 */
object NoOpCallback : Action2 {
    override fun invoke() {
        // This callback is intentionally empty.
    }
}
