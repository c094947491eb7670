/*
 * Singleton () -> Unit whose invoke has no effect, usable wherever a callback is required.
 */
package app.draw

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op.
    }
}
