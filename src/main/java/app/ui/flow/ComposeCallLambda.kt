/*
 * Chooses by `$switch` between two calls on the captured receiver. There is a single constructor,
 * so the caller must pass a receiver, controller and destination whose types match the chosen
 * branch, or the casts in `renderContent` throw.
 */
package app.ui.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that calls a transition again on the captured receiver.
 */
class ComposeCallLambda(
    private val `$currentBackStackEntry`: Any?,
    private val `$controller`: Enum<*>,
    private val `$state`: Long,
    private val `$needed`: Long,
    private val `$navOptions`: (Any?, Composer, Int) -> Any?,
    private val `$navigator`: Boolean,
    private val `$destination`: Function<*>,
    private val `$launcher`: Int,
    private val `$switch`: Int
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private fun renderContent(composer: Composer, changed: Int) {
        // 0 calls Transition on a TransitionScope with a six-argument destination, and any other
        // value calls `c` with a seven-argument one. Both pass `$launcher` with bit 0 set, so a
        // captured 6 arrives as 7.
        when (`$switch`) {
            0 -> (`$currentBackStackEntry` as TransitionScope).Transition(
                `$controller` as InputPhase,
                `$state`,
                `$needed`,
                `$navOptions`,
                `$navigator`,
                `$destination` as Function6<Any?, Any?, Any?, Any?, Composer, Int, Unit>,
                composer,
                updateChangedFlags(`$launcher`.or(1))
            )
            else -> (`$currentBackStackEntry` as androidx.compose.material3.r2_2).c(
                `$controller` as androidx.compose.material3.c1_2,
                `$state`,
                `$needed`,
                `$navOptions`,
                `$navigator`,
                `$destination` as Function7<Any?, Any?, Any?, Any?, Any?, Composer, Int, Unit>,
                composer,
                updateChangedFlags(`$launcher`.or(1))
            )
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }
}
