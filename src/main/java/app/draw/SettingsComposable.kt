/*
 * Holds a list of items, an index, three Action2 callbacks, a ComposeBlock and three flags, and on
 * composition passes them all to CursorUtil.content in the interleaved order that call takes, so
 * it can be handed on as a no-argument composable.
 */
package app.draw

import androidx.compose.runtime.Composable
import app.draws.ItemWithDrawStatus
import app.util2.Action2
import app.util2.ComposeBlock
import app.util3.CursorUtil

class SettingsComposable(
    private val items: List<ItemWithDrawStatus>,
    private val index: Int,
    private val onFirst: Action2,
    private val onSecond: Action2,
    private val onChange: ComposeBlock,
    private val flagFirst: Boolean,
    private val onThird: Action2,
    private val flagSecond: Boolean,
    private val flagThird: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CursorUtil.content(items, index, onFirst, onSecond, onChange, flagFirst, onThird, flagSecond, flagThird)
    }
}
