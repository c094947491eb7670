/*
 * Turns a transition state into a k2.i_2 size or a k2.g_2 offset, picked by kind, from fullSize
 * and owner's fields. Kind 0 maps each state to fullSize or to what the functions held in owner.e
 * or owner.f make of it. Any other kind yields the k2.g_2.b constant except in one PostExit case.
 */
package app.anim

import kotlin.jvm.internal.Lambda

class TransitionValueLambda(
    @JvmField val owner: t.s0_2,
    @JvmField val fullSize: Long,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        // Size for the given state: full when visible, the enter or exit target otherwise
        0 -> {
            val state = o as t.g0_2
            // Both sizes are computed before the state is checked, so each non-null function runs
            // on every call, and a null value leaves fullSize.
            val enter = owner.e.value as t.e0_2?
            val enterSize = if (enter != null) {
                (enter.b.invoke(k2.i_2(fullSize)) as k2.i_2).a
            } else {
                fullSize
            }
            val exit = owner.f.value as t.e0_2?
            val exitSize = if (exit != null) {
                (exit.b.invoke(k2.i_2(fullSize)) as k2.i_2).a
            } else {
                fullSize
            }
            k2.i_2(
                when (state) {
                    t.g0_2.Visible -> fullSize
                    t.g0_2.PreEnter -> enterSize
                    t.g0_2.PostExit -> exitSize
                }
            )
        }
        // Offset between the current and the initial alignment while exiting
        else -> {
            val state = o as t.g0_2
            val alignmentState = owner.g
            // If owner.h is null, owner.g holds null, or the two are equal, the result is the
            // constant for every state.
            val offset = if (owner.h == null) {
                k2.g_2.b
            } else if (alignmentState.value == null) {
                k2.g_2.b
            } else if (owner.h == alignmentState.value) {
                k2.g_2.b
            } else {
                when (state) {
                    t.g0_2.Visible -> k2.g_2.b
                    t.g0_2.PreEnter -> k2.g_2.b
                    t.g0_2.PostExit -> {
                        val exit = owner.f.value as t.e0_2?
                        if (exit != null) {
                            val exitSize = (exit.b.invoke(k2.i_2(fullSize)) as k2.i_2).a
                            val current = (alignmentState.value!! as x0.g_2).a(fullSize, exitSize, k2.j_2.Ltr)
                            val initial = (owner.h!! as x0.g_2).a(fullSize, exitSize, k2.j_2.Ltr)
                            // Takes the difference of the two results one half at a time, so
                            // current (40, 0) against initial (0, 0) gives (40, 0).
                            x7.b0_2.a(
                                (current shr 32).toInt() - (initial shr 32).toInt(),
                                (current and 0xffffffffL).toInt() - (initial and 0xffffffffL).toInt()
                            )
                        } else {
                            k2.g_2.b
                        }
                    }
                }
            }
            k2.g_2(offset)
        }
    }
}
