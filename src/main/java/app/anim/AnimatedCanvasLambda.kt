/*
 * Bundles several single-argument callbacks into one class: kind picks the branch, and target and
 * offset are fixed at construction. Kind 2 and any kind above 3 take the else branch.
 */
package app.anim

import com.google.android.gms.internal.ads.xw
import kotlin.jvm.internal.Lambda

class AnimatedCanvasLambda(
    @JvmField val target: Any?,
    @JvmField val offset: Long,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            o as p1.w0_2
            p1.w0_2.c(target as p1.x0_2, offset, 0.0f)
            Unit
        }
        1 -> {
            val state = o as t.g0_2
            val modifier = target as t.d1_2
            xw.w(modifier.d.value)
            val zero = k2.g_2.b
            xw.w(modifier.e.value)
            when (state) {
                // All three listed states give the same result, the k2.g_2.b constant wrapped in
                // k2.g_2.
                t.g0_2.Visible, t.g0_2.PreEnter, t.g0_2.PostExit -> k2.g_2(zero)
            }
        }
        3 -> {
            val animation = o as u.d_2
            val item = target as a0.l_2
            val current = (animation.c() as k2.g_2).a
            // Subtracts offset from the current value one packed half at a time, so current (50,
            // 20) minus offset (30, 5) passes (20, 15) to item.G0.
            val delta = x7.b0_2.a(
                (current shr 32).toInt() - (offset shr 32).toInt(),
                (current and 0xffffffffL).toInt() - (offset and 0xffffffffL).toInt()
            )
            item.G0(delta)
            Unit
        }
        else -> {
            val draw = o as e1.g_2
            e1.g_2.y(draw, offset, 0L, 0L, ((target as () -> Any?).invoke() as Number).toFloat(), 118)
            Unit
        }
    }
}
