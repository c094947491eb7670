package app.draw

import com.valtenix.android.whosnext.R
import kotlin.jvm.internal.Lambda

/**
 * receiver 0 shows the last-result section. Any other value shows the disabled section.
 */
class SectionHeader(
    val changed: Int,
    val enabled: Boolean,
    val receiver: Int
) : Lambda<Any?>(3), si.f_2 {

    override fun invoke(scope: Any?, p1: Any?, p2: Any?): Any {
        renderSection(
            scope as androidx.compose.foundation.lazy.a_2,
            p1 as m0.m_2,
            (p2 as Number).toInt()
        )
        return fi.x_2.a
    }

    fun renderSection(
        scope: androidx.compose.foundation.lazy.a_2,
        composer: m0.m_2,
        flags: Int
    ) {
        val alignment = x0.a_2.H
        val shape = c1.i0.a
        val baseModifier = x0.m_2.c
        when (receiver) {

            0 -> {
                // Recomposition is skipped only when the flag bits under 0x51 equal 16 and the
                // composer allows skipping.
                if ((flags and 0x51) == 16) {
                    val skipping = composer as m0.d0_2
                    if (skipping.C()) {
                        skipping.V()
                        return
                    }
                }
                val fillModifier = androidx.compose.foundation.layout.d_2.e(baseModifier)
                val colorSchemeLocal = androidx.compose.material3.b0_2.a
                val impl = composer as m0.d0_2
                val backgroundModifier = androidx.compose.foundation.a_2.c(
                    fillModifier,
                    (impl.l(colorSchemeLocal) as androidx.compose.material3.y_2).a(),
                    shape
                )
                // These fixed group keys match those in StickyHeaderContent, so both headers open
                // the same box layout groups.
                impl.a0(733328855)
                val measurePolicy = y.v_2.c(alignment, false, composer)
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
                w.c_2.d(composer, skippableContent, composer, 0)
                impl.a0(2058660585)
                // Only the title and enabled are passed; the items flag is false and all three
                // actions are null. changed shr 9 masked with 0x70000 forwards the enabled bits:
                // changed 0x2000000 gives 0x10000.
                r7.b_2.k(
                    v8.g0_2.t(R.string.PlayQuestionView_Section_LastResult, composer),
                    false, null, null, null, enabled,
                    composer, 0x70000 and (changed shr 9), 30
                )
                m.q_2.y(impl, false, true, false, false)
            }

            else -> {
                // This branch covers every receiver other than 0 and differs only in the title
                // string.
                if ((flags and 0x51) == 16) {
                    val skipping = composer as m0.d0_2
                    if (skipping.C()) {
                        skipping.V()
                        return
                    }
                }
                val fillModifier = androidx.compose.foundation.layout.d_2.e(baseModifier)
                val colorSchemeLocal = androidx.compose.material3.b0_2.a
                val impl = composer as m0.d0_2
                val backgroundModifier = androidx.compose.foundation.a_2.c(
                    fillModifier,
                    (impl.l(colorSchemeLocal) as androidx.compose.material3.y_2).a(),
                    shape
                )
                impl.a0(733328855)
                val measurePolicy = y.v_2.c(alignment, false, composer)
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
                if (impl.M || impl.F() != compositeKeyHash) {
                    m.q_2.s(compositeKeyHash, impl, compositeKeyHash, setHash)
                }
                w.c_2.d(composer, skippableContent, composer, 0)
                impl.a0(2058660585)
                // This uses the same bit forwarding as the branch above, so enabled changes are
                // tracked the same way in both sections.
                r7.b_2.k(
                    v8.g0_2.t(R.string.PlayQuestionView_Section_Disabled, composer),
                    false, null, null, null, enabled,
                    composer, (changed shr 9) and 0x70000, 30
                )
                m.q_2.y(impl, false, true, false, false)
            }
        }
    }
}
