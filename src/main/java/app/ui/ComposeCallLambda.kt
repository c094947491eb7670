package app.ui

import app.util3.foldAwarePaneLayout
import app.ui.compose.m_2
import qb.b_2
import x0.p_2

class ComposeCallLambda(
    private val content: (m_2, Int) -> Unit,
    private val placeholder: (m_2, Int) -> Unit,
    private val state: GapMeasurer,
    private val params: List<Any?>,
    private val modifier: p_2,
    private val flags: Int,
    private val changed: Int,
    private val defaultFlags: Int
) : (m_2, Int) -> Unit {
    /**
     * The Int argument is ignored; each call reruns foldAwarePaneLayout with the captured values
     * and bit 0 of changed forced on.
     */
    override fun invoke(composer: m_2, unused: Int) {
        foldAwarePaneLayout(
            content, placeholder, state, params, modifier,
            flags, composer,
            b_2.v(changed or 1),
            defaultFlags
        )
    }
}
