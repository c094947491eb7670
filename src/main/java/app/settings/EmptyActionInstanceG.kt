/*
 * Singleton no-op callback; invoking it does nothing and returns Unit.
 */
package app.settings

object EmptyActionInstanceG : () -> Unit {
    override fun invoke(): Unit = Unit
}
