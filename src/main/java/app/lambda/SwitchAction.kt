/*
 * Applies a stored Boolean when invoked. Kind 0 sets isEnabled on a holder, kind 1 calls a Handler
 * only when the value is true, and any other kind logs the value.
 */
package app.lambda

import actions.Handler
import logging.LoggerHost

class SwitchAction(private val kind: Int, private val lambda: Any, private val value: Boolean) : () -> Unit {
    /**
     * Shortcut that builds the Handler case, kind 1.
     */
    constructor(value: Boolean, lambda: Handler) : this(1, lambda, value)

    override fun invoke() {
        when (kind) {
            // The setter also notifies the callback's enabled-changed listener
            0 -> (lambda as ComposeBlockHolder).isEnabled = value
            1 -> { if (value) (lambda as Handler).handle() }
            else ->
                (lambda as LoggerHost).logger.log(value.toString())
        }
    }
}
