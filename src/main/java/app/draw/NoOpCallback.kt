package app.draw

/**
 * This is a stateless Action2 that can be passed wherever a callback is required.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
        // This callback is intentionally empty.
    }
}
