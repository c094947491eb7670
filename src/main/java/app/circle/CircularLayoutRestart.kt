package app.circle

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.CircularLayout

/** Recomposes CircularLayout on its own with the arguments of the call it restarts. */
class CircularLayoutRestart(
    private val modifier: Modifier,
    private val radius: Float,
    private val count: Int,
    private val startAngle: Float,
    private val content: Function4<BoxScope, Int, Composer, Int, Any?>,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Bit 1 forces the restarted call to run again rather than skip.
        CircularLayout(modifier, radius, count, startAngle, content, composer, changed or 1, changed1)
    }
}
