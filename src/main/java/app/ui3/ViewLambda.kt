package app.ui3

import app.sync.QuestionEditAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.google.android.gms.internal.ads.jr0
import app.home.MoveItemCoroutine
import app.question.SubmitAnswerCoroutine
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ui.compose.v3_2
import parsing.ParseResult

/** Two-argument lambda shared by several call sites; [caseId] selects the body. */
class ViewLambda(
    @JvmField val arg1: Any?,
    @JvmField val caseId: Int,
    @JvmField val arg2: Any?,
) : Lambda<Any?>(2), si.e_2 {

    /**
     * caseId picks the body; each case casts both arguments and both fields to its own types, so a
     * mismatched caseId throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseId) {
            0 -> {
                val change = first as m1.z_2
                val position = (second as b1.c_2).a
                x7.b_2.j(arg1 as n1.e_2, change)
                change.a()
                (arg2 as Ref.LongRef).element = position
                return Unit
            }
            1 -> {
                val value = (first as Number).toFloat()
                (second as Number).toFloat()
                val total = arg1 as Ref.FloatRef
                val previous = total.element
                // Only the difference from the running total goes through arg2, and the result is
                // added back. If a returned its input unchanged, a total of 10 and a value of 14
                // would give 14. The second argument is converted but never used.
                total.element = (arg2 as t1_2).a(value - previous) + previous
                return Unit
            }
            3 -> {
                val measureScope = first as p1.g1_2
                val constraints = (second as k2.a_2).a
                val itemScope = a0.y_2(arg1 as a0.t_2, measureScope)
                return (arg2 as si.e_2).invoke(itemScope, k2.a_2(constraints)) as p1.k0_2
            }
            // These ids share Content, which branches on caseId again.
            2, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                Content(first as m0.m_2, (second as Number).toInt())
                return Unit
            }
            // Only 12 and 13 reach transform.
            12, 13 -> return transform(first as String, (second as Number).toInt())
            14, 15 -> {
                moveItem((first as Number).toInt(), (second as Number).toInt())
                return Unit
            }
            else -> {
                // Ids above 15 land here and use the else branch of moveItem.
                moveItem((first as Number).toInt(), (second as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * arg1 runs first from startPos. Case 12 maps its result and keeps its end position. Case 13
     * drops that result and runs arg2 from where arg1 stopped.
     */
    fun transform(input: String, startPos: Int): ParseResult {
        val res = (arg1 as si.e_2).invoke(input, startPos) as ParseResult

        when (caseId) {
            12 -> return ParseResult(
                res.pos,
                (arg2 as si.c_2).invoke(res.result),
            )
            else -> return (arg2 as si.e_2).invoke(input, res.pos) as ParseResult
        }
    }

    fun Content(composer: m0.m_2, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0xb) == 2) {
            val impl = composer as m0.d0_2
            if (impl.C()) {
                impl.V()
                return
            }
        }

        when (caseId) {
            2 -> {
                val itemProvider = arg1 as a0.t_2
                val items = itemProvider.b.invoke() as z.m_2
                val holder = arg2 as a0.s_2
                var newIndex = holder.c
                val pageContent = items as z.o_2
                val totalPages = pageContent.c()
                val key = holder.a
                // The cached index is stale: look the key up again
                if (newIndex >= totalPages || pageContent.d(newIndex) != key) {
                    // -1 means the key is gone; holder.c then keeps its old index.
                    newIndex = pageContent.d.b(key)
                    if (newIndex != -1) {
                        holder.c = newIndex
                    }
                }
                val active = newIndex != -1
                val impl = composer as m0.d0_2
                // c0 opens a group that x closes, so both branches must reach impl.x().
                impl.c0(active)
                val activeChanged = impl.g(active)
                if (active) {
                    ag.c1_2.e(pageContent, itemProvider.a, newIndex, holder.a, composer, 0)
                } else {
                    impl.p(activeChanged)
                }
                impl.x()
                // This call is keyed by holder.a, not by the current index.
                m0.e0_2.b(key, t.s_2(13, holder), composer)
            }
            4 -> {
                val state = arg2 as g1.o0_2
                (arg1 as si.g_2).d0(state.O.g, state.O.h, composer, 0)
            }
            5 -> t6.t_2.c(arg1 as g1.m0_2, arg2 as Map<*, *>, composer, 64, 0)
            6 -> {
                val showOverlay = (arg1 as p1.b0_2).e.value as Boolean
                val content = arg2 as si.e_2
                val impl = composer as m0.d0_2
                impl.c0(showOverlay)
                val visibilityChanged = impl.g(showOverlay)
                if (showOverlay) {
                    content.invoke(composer, 0)
                } else {
                    impl.p(visibilityChanged)
                }
                impl.x()
            }
            7 -> mf.b_2.e(arg1 as String, arg2 as String, composer)
            8 -> {
                val arr = arg2 as Array<Any?>
                h0.l1_2.a(
                    j2.b_2.a,
                    v.t0_2(arg1 as m0.m1_2, 14, arr),
                    null, null, null, null, 0L, 0L, null,
                    composer, 6, 508,
                )
            }
            9 -> {
                val host = arg1 as m2.t_2
                val modifier = androidx.compose.ui.draw.a_2.a(
                    androidx.compose.ui.layout.a_2.o(
                        v1.l_2.a(x0.m_2.c, false, m2.b_2.L),
                        m2.i_2(host, 1),
                    ),
                    if (host.canCalculatePosition) 1.0f else 0.0f,
                )
                val content = x7.b_2.q(composer, 606497925, m2.c_2(arg2 as v3_2, 2))
                val impl = composer as m0.d0_2
                impl.a0(1406149896)
                val policy = m2.e_2.c
                impl.a0(-1323940314)
                val compositeKeyHash = impl.N
                val locals = impl.o()
                val factory = r1.l_2.b
                val skippable = androidx.compose.ui.layout.a_2.m(modifier)
                if (impl.a !is m0.e_2) {
                    x7.k_2.f0()
                }
                impl.d0()
                // Create the node on first composition, reuse it afterwards
                if (impl.M) {
                    impl.n(factory)
                } else {
                    impl.o0()
                }
                r7.b_2.E(composer, policy, r1.l_2.f)
                r7.b_2.E(composer, locals, r1.l_2.e)
                val setKeyHash = r1.l_2.i
                // The key hash is written on first creation, or when it differs from what the
                // composer holds.
                if (impl.M || impl.F() != compositeKeyHash) {
                    m.q_2.s(compositeKeyHash, impl, compositeKeyHash, setKeyHash)
                }
                c_2.d(composer, skippable, composer, 0)
                impl.a0(2058660585)
                // The a0 groups opened above are closed by the y call that follows.
                content.invoke(composer, 6)
                m.q_2.y(impl, false, true, false, false)
            }
            10 -> (arg1 as androidx.navigation.compose.m_2).S.invoke(
                arg2 as c4.m_2,
                composer,
                8,
            )
            else -> {
                val entry = arg1 as c4.m_2
                val destination = entry.I as androidx.navigation.compose.ComposeNavigator.Destination
                destination.R.d0(arg2 as t.o_2, entry, composer, 72)
            }
        }
    }

    /**
     * The indices refer to positions in the list before the move.
     */
    fun moveItem(fromIndex: Int, toIndex: Int) {

        when (caseId) {
            14 -> {
                (arg2 as m0.o1_2).value = true
                (arg1 as si.a_2).invoke()
                return
            }
            15 -> {
                jr0.D0(
                    arg1 as kotlinx.coroutines.CoroutineScope,
                    null,
                    null,
                    MoveItemCoroutine(arg2 as HomeViewModel, fromIndex, toIndex, null),
                    3,
                )
                return
            }

            else -> {
                val model = arg1 as QuestionEntryViewModel
                // The gesture is recorded even when the indices are equal.
                model.logQuestionEvent(
                    QuestionEditAction.question_item_gestiure_order,
                    model.selectedId,
                    null,
                )

                val state = model.mutableUiState
                val newList = state.value.question.items.toMutableList()
                if (fromIndex != toIndex) {
                    // An out-of-range fromIndex throws here. For [A, B, C], moving 0 to 2 removes
                    // A to give [B, C], then inserts at 2 to give [B, C, A].
                    val item = newList.removeAt(fromIndex)
                    if (item != null) {
                        newList.add(toIndex, item)
                    }
                }

                // A fresh copy is written, so equal indices still replace the state value.
                state.value = state.value.copy(
                    question = state.value.question.copy(items = newList),
                )

                // The submit is launched after the new order is stored.
                (arg2 as kotlinx.coroutines.CoroutineScope).launch(block = SubmitAnswerCoroutine(model))
                return
            }
        }
    }
}
