package app.draw

import androidx.compose.material3.j4_2
import com.valtenix.android.whosnext.R
import app.ui.compose.x2_2

/**
 * Ids 1, 7, 8 and 9 render the lazy-list item; 0 and 2–6 render button content in a row scope.
 * Each companion field fixes one id.
 */
class ButtonLambda : Function3<Any?, Any?, Any?, Unit> {
    val id: Int

    /**
     * Each id has one shared instance, so callers always pass the same object.
     */
    companion object {
        @JvmField
        val shareWithContent = ButtonLambda(0)
        @JvmField
        val noDrawItem = ButtonLambda(1)
        @JvmField
        val copyDescriptionContent = ButtonLambda(2)
        @JvmField
        val okContent = ButtonLambda(3)
        @JvmField
        val closeIconContent = ButtonLambda(4)
        @JvmField
        val copyWithIconContent = ButtonLambda(5)
        @JvmField
        val shareContent = ButtonLambda(6)
        @JvmField
        val noDrawItemSecond = ButtonLambda(7)
        @JvmField
        val noDrawItemThird = ButtonLambda(8)
        @JvmField
        val noDrawItemFourth = ButtonLambda(9)
    }

    /**
     * Every id routed here shows the same NoDraw text; only the id differs.
     */
    fun itemContent(
        scope: androidx.compose.foundation.lazy.a_2,
        composer: m0.m_2,
        changed: Int
    ) {
        // The method returns early only when the masked flags equal 16 and C() is true; V() is
        // called first. For example, changed 0x12 gives 0x12 and 0x51 = 0x10, which can return
        // early. Changed 0x11 gives 0x11, so the content renders.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as m0.d0_2
            if (composerImpl.C()) {
                composerImpl.V()
                return
            }
        }
        r7.b_2.h(v8.g0_2.t(R.string.PlayQuestionView_NoDraw, composer), true, composer, 48, 0)
    }

    fun buttonContent(
        rowScope: y.m1_2,
        composer: m0.m_2,
        changed: Int
    ) {
        val verticalAlignment = x0.a_2.P
        val modifier = x0.m_2.c
        // Ids 0, 5 and any id not listed build an icon-and-label row. Ids 2 and 3 emit text only,
        // and 4 emits an icon only.
        when (id) {
            0 -> {
                if ((changed and 0x51) == 16) {
                    val skipComposer = composer as m0.d0_2
                    if (skipComposer.C()) {
                        skipComposer.V()
                        return
                    }
                }
                // row with share icon, spacer and label
                val composerImpl = composer as m0.d0_2
                // The a0 keys open groups that m.q_2.y closes at the end of the branch. Keep opens
                // and closes paired, or composition groups go out of balance.
                composerImpl.a0(693286680)
                val measurePolicy = y.l1_2.a(y.l_2.a, verticalAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val compoundKeyHash = composerImpl.N
                val localMap = composerImpl.o()
                val nodeFactory = r1.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.m(modifier)
                // A composer whose a is not m0.e_2 never reaches node creation; it calls f0() and
                // then throws.
                if (composerImpl.a !is m0.e_2) {
                    x7.k_2.f0()
                    throw NullPointerException()
                }
                composerImpl.d0()
                // If M is set, the node is created from nodeFactory; otherwise o0() is called
                // instead.
                if (composerImpl.M) {
                    composerImpl.n(nodeFactory)
                } else {
                    composerImpl.o0()
                }
                r7.b_2.E(composerImpl, measurePolicy, r1.l_2.f)
                r7.b_2.E(composerImpl, localMap, r1.l_2.e)
                val keyHashSetter = r1.l_2.i
                // The key hash is written only when M is set or F() differs from it.
                if (composerImpl.M || composerImpl.F() != compoundKeyHash) {
                    m.q_2.s(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter)
                }
                materializer.invoke(x2_2(composerImpl), composerImpl, 0)
                composerImpl.a0(2058660585)
                androidx.compose.material3.b1_2.b(
                    x7.b0_2.n(),
                    v8.g0_2.t(R.string.share_import_action, composerImpl), null, 0L, composerImpl,
                    0, 12
                )
                // A spacer 10 wide separates the share icon from the label.
                androidx.compose.foundation.layout.a_2.b(
                    androidx.compose.foundation.layout.d_2.l(modifier, 10), composerImpl, 6
                )
                j4_2.b(
                    v8.g0_2.t(R.string.PlayQuestionView_Draw_Action_Share_with, composerImpl),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composerImpl, 0, 0, 131070
                )
                // This call closes the groups opened by the a0 calls above.
                m.q_2.y(composerImpl, false, true, false, false)
            }

            2 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as m0.d0_2
                    if (composerImpl.C()) {
                        composerImpl.V()
                        return
                    }
                }
                j4_2.b(
                    v8.g0_2.t(R.string.home_action_copy_description, composer), null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }

            3 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as m0.d0_2
                    if (composerImpl.C()) {
                        composerImpl.V()
                        return
                    }
                }
                j4_2.b(
                    v8.g0_2.t(R.string.navigation_action_ok, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }

            4 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as m0.d0_2
                    if (composerImpl.C()) {
                        composerImpl.V()
                        return
                    }
                }
                // Icon only; the close description string is passed alongside it.
                androidx.compose.material3.b1_2.b(
                    pa.a_2.d(),
                    v8.g0_2.t(R.string.Popup_Close_Description, composer), null, 0L, composer, 0,
                    12
                )
            }

            5 -> {
                if ((changed and 0x51) == 16) {
                    val skipComposer = composer as m0.d0_2
                    if (skipComposer.C()) {
                        skipComposer.V()
                        return
                    }
                }
                // row with copy icon and label
                val composerImpl = composer as m0.d0_2
                composerImpl.a0(693286680)
                val measurePolicy = y.l1_2.a(y.l_2.a, verticalAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val compoundKeyHash = composerImpl.N
                val localMap = composerImpl.o()
                val nodeFactory = r1.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.m(modifier)
                if (composerImpl.a !is m0.e_2) {
                    x7.k_2.f0()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.M) {
                    composerImpl.n(nodeFactory)
                } else {
                    composerImpl.o0()
                }
                r7.b_2.E(composerImpl, measurePolicy, r1.l_2.f)
                r7.b_2.E(composerImpl, localMap, r1.l_2.e)
                val keyHashSetter = r1.l_2.i
                if (composerImpl.M || composerImpl.F() != compoundKeyHash) {
                    m.q_2.s(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter)
                }
                materializer.invoke(x2_2(composerImpl), composerImpl, 0)
                composerImpl.a0(2058660585)
                androidx.compose.material3.b1_2.b(
                    qk.h_2.o(),
                    v8.g0_2.t(R.string.home_action_copy_description, composerImpl), null,
                    0L, composerImpl, 0, 12
                )
                // The copy row uses the same string for the icon and the label.
                j4_2.b(
                    v8.g0_2.t(R.string.home_action_copy_description, composerImpl), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131070
                )
                m.q_2.y(composerImpl, false, true, false, false)
            }

            else -> {
                if ((changed and 0x51) == 16) {
                    val skipComposer = composer as m0.d0_2
                    if (skipComposer.C()) {
                        skipComposer.V()
                        return
                    }
                }
                // row with share icon and label
                val composerImpl = composer as m0.d0_2
                // Same row layout as id 0 but with no spacer between icon and label.
                composerImpl.a0(693286680)
                val measurePolicy = y.l1_2.a(y.l_2.a, verticalAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val compoundKeyHash = composerImpl.N
                val localMap = composerImpl.o()
                val nodeFactory = r1.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.m(modifier)
                if (composerImpl.a !is m0.e_2) {
                    x7.k_2.f0()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.M) {
                    composerImpl.n(nodeFactory)
                } else {
                    composerImpl.o0()
                }
                r7.b_2.E(composerImpl, measurePolicy, r1.l_2.f)
                r7.b_2.E(composerImpl, localMap, r1.l_2.e)
                val keyHashSetter = r1.l_2.i
                if (composerImpl.M || composerImpl.F() != compoundKeyHash) {
                    m.q_2.s(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter)
                }
                materializer.invoke(x2_2(composerImpl), composerImpl, 0)
                composerImpl.a0(2058660585)
                androidx.compose.material3.b1_2.b(
                    x7.b0_2.n(),
                    v8.g0_2.t(R.string.PlayQuestionView_Action_Share, composerImpl), null,
                    0L, composerImpl, 0, 12
                )
                j4_2.b(
                    v8.g0_2.t(R.string.PlayQuestionView_Action_Share, composerImpl), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131070
                )
                m.q_2.y(composerImpl, false, true, false, false)
            }
        }
    }

    /**
     * Dispatch mirrors the id groups in buttonContent. Id 9, like any id not listed, is treated as
     * list-item content. Arguments of the wrong type throw ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (id) {
            1, 7, 8 -> itemContent(
                arg1 as androidx.compose.foundation.lazy.a_2,
                arg2 as m0.m_2,
                (arg3 as Number).toInt()
            )
            0, 2, 3, 4, 5, 6 -> buttonContent(arg1 as y.m1_2, arg2 as m0.m_2, (arg3 as Number).toInt())
            else -> itemContent(
                arg1 as androidx.compose.foundation.lazy.a_2,
                arg2 as m0.m_2,
                (arg3 as Number).toInt()
            )
        }
    }

    /**
     * The id is not range-checked. An id outside 0–9 renders item content through invoke, and the
     * share row if buttonContent is called directly.
     */
    constructor(id: Int) : super() {
        this.id = id
    }
}
