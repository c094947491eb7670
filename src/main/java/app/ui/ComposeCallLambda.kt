/*
 * Wraps a single foldAwarePaneLayout call as a (Composer, Int) function. Every stored argument is
 * passed on unchanged except the changed flags.
 */
package app.ui

import app.util3.foldAwarePaneLayout
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.google.accompanist.adaptive.TwoPaneStrategy

class ComposeCallLambda(
    private val content: (Composer, Int) -> Unit,
    private val placeholder: (Composer, Int) -> Unit,
    private val state: TwoPaneStrategy,
    private val params: List<Any?>,
    private val modifier: Modifier,
    private val flags: Int,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored. The stored changed value gets its lowest bit set and goes
     * through updateChangedFlags before being passed on.
     */
    override fun invoke(composer: Composer, unused: Int) {
        foldAwarePaneLayout(
            content, placeholder, state, params, modifier,
            flags, composer,
            updateChangedFlags(changed or 1),
            defaultFlags
        )
    }
}
