/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer and a changed value. Each constructor fixes `$switch` and fills the shared fields with
 * its own types, so `run` must cast each field back to the type that constructor stored. Switch 0
 * calls ActionRunner, and any other value calls `b` on the captured model. The fields are widened
 * to Any? so one class can hold both argument sets.
 */
package app.ui.flow

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ButtonLambda : (Any?, Any?) -> Unit {
    private val `$switch`: Int
    private val `$model`: Any?
    private val `$text`: Any?
    private val `$modifier`: Modifier
    private val `$content`: Any?
    private val `$enabled`: Boolean
    private val `$type`: Int
    private val `$default`: Int

    constructor(
        model: androidx.compose.material3.r2_2,
        text: androidx.compose.material3.i3_2,
        modifier: Modifier,
        content: androidx.compose.material3.o2_2,
        enabled: Boolean,
        type: Int,
        default: Int
    ) {
        `$switch` = 1
        `$model` = model
        `$text` = text
        `$modifier` = modifier
        `$content` = content
        `$enabled` = enabled
        `$type` = type
        `$default` = default
    }

    /**
     * Leaves `$switch` at 0; here `$text` holds the interaction source and `$model` holds the
     * click action.
     */
    constructor(
        model: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        text: MutableInteractionSource,
        content: (Composer, Int) -> Unit,
        type: Int,
        default: Int
    ) {
        `$switch` = 0
        `$model` = model
        `$modifier` = modifier
        `$enabled` = enabled
        `$text` = text
        `$content` = content
        `$type` = type
        `$default` = default
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(composer: Composer, changed: Int) {
        when (`$switch`) {
            0 -> ActionRunner(
                `$model` as () -> Unit,
                `$modifier`,
                `$enabled`,
                `$text` as MutableInteractionSource,
                `$content` as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(`$type`.or(1)),
                `$default`
            )
            else -> (`$model` as androidx.compose.material3.r2_2).b(
                `$text` as androidx.compose.material3.i3_2,
                `$modifier`,
                `$content` as androidx.compose.material3.o2_2,
                `$enabled`,
                composer,
                updateChangedFlags(`$type`.or(1)),
                `$default`
            )
        }
    }

    /**
     * Both arguments arrive untyped, so a first argument that is not a Composer or a second that
     * is not a number throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        run(p1 as Composer, (p2 as Number).toInt())
    }
}
