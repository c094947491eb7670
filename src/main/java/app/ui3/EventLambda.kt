package app.ui3

import kotlin.jvm.internal.Lambda
import app.draws.ItemWithDrawStatus

class EventLambda(
    @JvmField val t: Any?,
    @JvmField val s: Any?,
    @JvmField val flip: Boolean,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), si.c_2 {
    override fun invoke(first: Any?): Any? {
        when (caseId) {
            0 -> {
                val ev = first as m1.z_2
                x7.b_2.j(t as n1.e_2, ev)
                // The delta is taken and sent, and the event consumed, only when q reports false.
                if (!r7.b_2.q(ev)) {
                    val delta = r7.b_2.z(ev, false)
                    ev.a()
                    (s as ej.s_2).f(s_2(if (flip) b1.c_2.g(-1.0f, delta) else delta))
                }
            }

            else -> {
                val index = (first as Number).toInt()
                // Negative or out-of-range indices are ignored silently.
                if (index >= 0) {
                    val list = t as List<*>
                    if (index < list.size) {
                        (s as si.e_2).invoke((list[index] as ItemWithDrawStatus).id, flip)
                    }
                }
            }
        }
        return Unit
    }
}
