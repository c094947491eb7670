/*
 * Stores every argument of one ComposeNavUtils.TopBar call so the call can be replayed later as a
 * two-argument function given only a composer. The first argument is taken as the composer; the
 * second is converted to Int and discarded, so each replay reuses the stored changed, changed1 and
 * defaults instead of fresh bits.
 */
package app.share

import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier as p_2
import app.util2.ComposeNavUtils
import kotlin.jvm.internal.Lambda

class TopAppBarWrapper(
    val modifier: p_2?,
    val leadingIcon: String?,
    val navigationIcon: Int?,
    val onFirstAction: (() -> Unit)?,
    val onSecondAction: (() -> Unit)?,
    val onThirdAction: (() -> Unit)?,
    val onFourthAction: (() -> Unit)?,
    val onFifthAction: (() -> Unit)?,
    val onSixthAction: (() -> Unit)?,
    val onSeventhAction: (() -> Unit)?,
    val onEighthAction: (() -> Unit)?,
    val onNinthAction: (() -> Unit)?,
    val onTenthAction: (() -> Unit)?,
    val onEleventhAction: (() -> Unit)?,
    val onTwelfthAction: (() -> Unit)?,
    val onThirteenthAction: (() -> Unit)?,
    val onFourteenthAction: (() -> Unit)?,
    val onFifteenthAction: (() -> Unit)?,
    val onSixteenthAction: (() -> Unit)?,
    val badgeCount: Int?,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * A second argument that is not a Number fails the cast even though its value is never used.
     */
    override fun invoke(o1: Any?, o2: Any?) {
        val composer = o1 as m_2
        (o2 as Number).toInt()
        
        // changed or 1 forces bit 0 on, so changed = 6 passes 7 to updateChangedFlags. changed1 and defaults go
        // through unchanged.
        ComposeNavUtils.TopBar(
            modifier,
            leadingIcon,
            navigationIcon,
            onFirstAction,
            onSecondAction,
            onThirdAction,
            onFourthAction,
            onFifthAction,
            onSixthAction,
            onSeventhAction,
            onEighthAction,
            onNinthAction,
            onTenthAction,
            onEleventhAction,
            onTwelfthAction,
            onThirteenthAction,
            onFourteenthAction,
            onFifteenthAction,
            onSixteenthAction,
            badgeCount,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults
        )
    }
}
