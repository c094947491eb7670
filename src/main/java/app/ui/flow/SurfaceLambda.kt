/*
 * Replays one of two composable calls for a caller that supplies a value, a composer and changed
 * flags, with `$switch` picking which. Switch 0 reads the value as a progress number and lays out
 * content and label, passing 1f instead when `$enabled` is true. Switch 1 reads the value as an
 * i3_2 and calls `a` on r2_2.a. `$content` and `$colors` hold different types per constructor, and
 * `run` casts them back by switch.
 */
package app.ui.flow

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class SurfaceLambda : (Any?, Composer, Int) -> Unit {
    private val `$switch`: Int
    private val `$content`: Any?
    private val `$colors`: Any?
    private val `$enabled`: Boolean
    private val `$type`: Int

    constructor(
        interactionSource: MutableInteractionSource,
        colors: androidx.compose.material3.o2_2,
        enabled: Boolean,
        type: Int
    ) {
        `$switch` = 1
        `$content` = interactionSource
        `$colors` = colors
        `$enabled` = enabled
        `$type` = type
    }

    constructor(
        enabled: Boolean,
        content: (Composer, Int) -> Unit,
        label: ComposableLambda,
        type: Int
    ) {
        `$switch` = 0
        `$enabled` = enabled
        `$content` = content
        `$colors` = label
        `$type` = type
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(value: Any?, composer: Composer, changed: Int) {
        when (`$switch`) {
            0 -> {
                val progress = (value as Number).toFloat()
                var dirty = changed
                // If the bits under 0xe are empty, the caller did not report the progress, so the
                // composer compares it. With changed 0 and an equal progress, dirty becomes 2;
                // with changed 16 it becomes 18, which the next test skips.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if (composer.changed(progress)) 4 else 2)
                }
                // Nothing changed and the composer may skip: leave the group as it is.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                IconLabelLayout(
                    `$content` as (Composer, Int) -> Unit,
                    `$colors` as (Composer, Int) -> Unit,
                    if (`$enabled`) 1f else progress,
                    composer,
                    (`$type` shr 9) and 0xe
                )
            }
            else -> {
                value as androidx.compose.material3.i3_2
                // Changed 16 skips when the composer allows it, but 17 does not, since bit 0 falls
                // under the 0x51 mask.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The flags merge three bit ranges of `$type`, with 0x30000 always set; for a
                // `$type` of 0 they are 0x30000.
                androidx.compose.material3.r2_2.a.a(
                    `$content` as MutableInteractionSource,
                    null,
                    `$colors` as androidx.compose.material3.o2_2,
                    `$enabled`,
                    0L,
                    composer,
                    ((`$type` shr 24) and 0xe) or 0x30000 or ((`$type` shr 15) and 0x380) or (`$type` and 0x1c00),
                    18
                )
            }
        }
    }

    override fun invoke(value: Any?, composer: Composer, changed: Int) {
        run(value, composer, changed)
    }
}
