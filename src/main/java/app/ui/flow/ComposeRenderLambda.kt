/*
 * Captures every argument of a button call and replays it when Compose restarts the group. The
 * second constructor always sets switch 0 and takes a FloatingActionButtonElevation. The first
 * takes the switch from its caller, together with an elevation of type x0_2. `renderContent` casts
 * the stored elevation and content back according to the switch, so a switch that does not match
 * the stored types fails with ClassCastException.
 */
package app.ui.flow

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Restart lambda that calls a floating action button again with the captured arguments;
 * the switch selects which button variant is called.
 */
class ComposeRenderLambda : (Composer, Int) -> Unit {
    private val `$switch`: Int
    private val `$action`: () -> Unit
    private val `$modifier`: Modifier
    private val `$shape`: Shape
    private val `$startColor`: Long
    private val `$endColor`: Long
    /**
     * Typed Any? because the two constructors store different elevation types.
     */
    private val `$elevation`: Any?
    private val `$interactionSource`: MutableInteractionSource
    /**
     * Stored as Function<*> because branch 1 needs a three-argument content and the other branches
     * need a two-argument one.
     */
    private val `$content`: Function<*>
    /**
     * Passed on with bit 0 set, so a captured 4 reaches the call as 5.
     */
    private val `$changed`: Int
    private val `$default`: Int

    /**
     * Use with a nonzero switch: 1 replays `a` and 2 or above replays `b` on z0_2, and both take
     * the x0_2 elevation stored here.
     */
    constructor(
        action: () -> Unit,
        modifier: Modifier,
        shape: Shape,
        startColor: Long,
        endColor: Long,
        elevation: androidx.compose.material3.x0_2,
        interactionSource: MutableInteractionSource,
        content: Function<*>,
        changed: Int,
        default: Int,
        switch: Int
    ) {
        `$switch` = switch
        `$action` = action
        `$modifier` = modifier
        `$shape` = shape
        `$startColor` = startColor
        `$endColor` = endColor
        `$elevation` = elevation
        `$interactionSource` = interactionSource
        `$content` = content
        `$changed` = changed
        `$default` = default
    }

    constructor(
        action: () -> Unit,
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        shape: Shape,
        startColor: Long,
        endColor: Long,
        elevation: FloatingActionButtonElevation,
        content: (Composer, Int) -> Unit,
        changed: Int,
        default: Int
    ) {
        `$switch` = 0
        `$action` = action
        `$modifier` = modifier
        `$interactionSource` = interactionSource
        `$shape` = shape
        `$startColor` = startColor
        `$endColor` = endColor
        `$elevation` = elevation
        `$content` = content
        `$changed` = changed
        `$default` = default
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderContent(composer: Composer, changed: Int) {
        // The argument order differs between branches: FloatingActionButton takes the interaction
        // source third, while the z0_2 calls take it seventh, after the elevation.
        when (`$switch`) {
            0 -> FloatingActionButton(
                `$action`,
                `$modifier`,
                `$interactionSource`,
                `$shape`,
                `$startColor`,
                `$endColor`,
                `$elevation` as FloatingActionButtonElevation,
                `$content` as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(`$changed`.or(1)),
                `$default`
            )
            // Only this branch casts content to a three-argument function, whose extra first
            // parameter is typed Any?.
            1 -> androidx.compose.material3.z0_2.a(
                `$action`,
                `$modifier`,
                `$shape`,
                `$startColor`,
                `$endColor`,
                `$elevation` as androidx.compose.material3.x0_2,
                `$interactionSource`,
                `$content` as Function3<Any?, Composer, Int, Unit>,
                composer,
                updateChangedFlags(`$changed`.or(1)),
                `$default`
            )
            else -> androidx.compose.material3.z0_2.b(
                `$action`,
                `$modifier`,
                `$shape`,
                `$startColor`,
                `$endColor`,
                `$elevation` as androidx.compose.material3.x0_2,
                `$interactionSource`,
                `$content` as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(`$changed`.or(1)),
                `$default`
            )
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }
}
