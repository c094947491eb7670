package app.draw

import com.valtenix.android.whosnext.R
import kotlin.jvm.internal.Lambda
import app.ui.compose.x2_2

class StickyHeaderContent(
    val items: List<*>,
    val onFirstAction: si.a_2,
    val onSecondAction: si.a_2,
    val onThirdAction: si.a_2,
    val enabled: Boolean,
    val changed: Int,
    val parentChanged: Int
) : Lambda<Any?>(3), si.f_2 {

    override fun invoke(scope: Any?, p1: Any?, p2: Any?): Any {
        val composer = p1 as m0.m_2
        val flags = (p2 as Number).toInt()
        // Recomposition is skipped only when the flag bits under 0x51 equal 16 and the composer
        // allows skipping.
        if ((flags and 0x51) == 16 && (composer as m0.d0_2).C()) {
            composer.V()
        } else {
            val fillModifier = androidx.compose.foundation.layout.d_2.e(x0.m_2.c)
            val colorSchemeLocal = androidx.compose.material3.b0_2.a
            val impl = composer as m0.d0_2
            val backgroundModifier = androidx.compose.foundation.a_2.c(
                fillModifier,
                (impl.l(colorSchemeLocal) as androidx.compose.material3.y_2).a(),
                c1.i0.a
            )
            // These fixed group keys match those in SectionHeader, so both headers open the same
            // box layout groups.
            impl.a0(733328855)
            val measurePolicy = y.v_2.c(x0.a_2.H, false, composer)
            impl.a0(-1323940314)
            val compositeKeyHash = impl.N
            val localMap = impl.o()
            val nodeFactory = r1.l_2.b
            val skippableContent = androidx.compose.ui.layout.a_2.m(backgroundModifier)
            if (impl.a !is m0.e_2) {
                x7.k_2.f0()
                throw NullPointerException()
            }
            impl.d0()
            if (impl.M) {
                impl.n(nodeFactory)
            } else {
                impl.o0()
            }
            r7.b_2.E(composer, measurePolicy, r1.l_2.f)
            r7.b_2.E(composer, localMap, r1.l_2.e)
            val setHash = r1.l_2.i
            // The hash is written only on the first pass or when the stored value differs from
            // compositeKeyHash.
            if (impl.M || impl.F() != compositeKeyHash) {
                m.q_2.s(compositeKeyHash, impl, compositeKeyHash, setHash)
            }
            skippableContent.invoke(x2_2(composer), composer, 0)
            impl.a0(2058660585)
            val title = v8.g0_2.t(R.string.PlayQuestionView_Section_AlreadyDrawn, composer)
            val hasItems = !items.isEmpty()
            // Moves the caller's change bits for the actions into the callee's slots. For example,
            // changed 0x10 shifted by 6 is 0x400, which falls inside 0x1c00. Bits from
            // parentChanged shifted right by 9 fill 0x70000 for enabled.
            val shifted = changed shl 6
            r7.b_2.k(
                title,
                hasItems,
                onFirstAction,
                onSecondAction,
                onThirdAction,
                enabled,
                composer,
                ((parentChanged shr 9) and 0x70000) or
                    ((shifted and 0xe000) or ((shifted and 0x380) or (shifted and 0x1c00))),
                0
            )
            m.q_2.y(impl, false, true, false, false)
        }

        return fi.x_2.a
    }
}
