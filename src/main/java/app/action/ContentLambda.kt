/*
 * A composable lambda that forwards to an AnimationController: type 0 calls animateTo with
 * emitResult, and any other type calls updateTarget. Both send isLast or 1 through
 * updateChangedFlags as the changed flags, and the changed value passed to invoke is not used.
 */
package app.action

import androidx.compose.runtime.Composer
import app.util5.AppUtils

internal class ContentLambda(
    private val controller: AnimationController,
    private val emitResult: Any?,
    private val isLast: Int,
    private val type: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        val updated = isLast or 1
        when (type) {
            0 -> {
                when (type) {
                    0 -> controller.animateTo(emitResult, composer, AppUtils.updateChangedFlags(updated))
                    else -> controller.updateTarget(emitResult, composer, AppUtils.updateChangedFlags(updated))
                }
            }
            else -> {
                when (type) {
                    0 -> controller.animateTo(emitResult, composer, AppUtils.updateChangedFlags(updated))
                    else -> controller.updateTarget(emitResult, composer, AppUtils.updateChangedFlags(updated))
                }
            }
        }
    }
}
