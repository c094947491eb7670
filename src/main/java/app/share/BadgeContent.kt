/*
 * Draws badge content in two modes picked by slot: any slot other than 0 fills a BoxScope badge
 * slot and, when count is non-null, emits a badge tinted with the color scheme's secondary color
 * whose inner content is a slot 0 instance; slot 0 fills a RowScope and emits the count as text.
 * Both modes run as three-argument composable lambdas (scope, composer, change bits) and skip
 * under the same bit test.
 */
package app.share

import androidx.compose.foundation.layout.BoxScope as w_2
import androidx.compose.foundation.layout.RowScope as m1_2
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.ComposerImpl as d0_2
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.home.HomeComposeCalls
import kotlin.jvm.internal.Lambda

class BadgeContent(
    val slot: Int,
    val count: Int?
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?) {
        when (this.slot) {
            0 -> {
                val scope = o1 as m1_2
                val composer = o2 as m_2
                val i = (o3 as Number).toInt()
                if (i and 81 == 16 && (composer as d0_2).skipping) {
                    (composer as d0_2).skipToGroupEnd()
                } else {
                    // count!! holds because slot 0 is only created by the other branch after its
                    // count != null check; built any other way with a null count, it throws.
                    HomeComposeCalls.text(
                        count!!.toString(), Modifier, composer
                    )
                }
            }
            else -> {
                val scope = o1 as w_2
                val composer = o2 as m_2
                val i = (o3 as Number).toInt()
                if (i and 81 == 16 && (composer as d0_2).skipping) {
                    (composer as d0_2).skipToGroupEnd()
                } else if (count != null) {
                    HomeComposeCalls.badge(
                        ((composer as d0_2).consume(LocalColorScheme) as ColorScheme).secondary.value.toLong(),
                        composableLambda(composer, 1107527225, true, BadgeContent(0, count)),
                        composer
                    )
                }
            }
        }
        return
    }
}
