/*
 * Runs one of three composable calls chosen by kind, passing the stored modifier, content and
 * changedFlags with the supplied composer.
 */
package app.compose.ui

import app.ui2.AppHelpers

class ComposableCallAdapter(
    val modifier: x0.p_2,
    val content: (m0.m_2, Int) -> Unit,
    val changed: Int,
    val changedFlags: Int,
    val kind: Int
) : (m0.m_2, Int) -> Unit {
    override fun invoke(composer: m0.m_2, flags: Int) {
        // The incoming flags are ignored; the key comes from changed with bit 0 set.
        val key2 = qb.b_2.v(changed or 1)
        when (kind) {
            0 -> kotlin.jvm.internal.k_2.c(modifier, content, composer, key2, changedFlags)
            1 -> androidx.compose.ui.layout.a_2.d(modifier, content, composer, key2, changedFlags)
            else -> AppHelpers.Container(modifier, content, composer, key2, changedFlags)
        }
    }
}
