package app.share

import androidx.compose.material3.b0_2
import androidx.compose.material3.j4_2
import androidx.compose.material3.p_2
import androidx.compose.material3.y_2
import kotlin.jvm.internal.Lambda
import app.ui.compose.d0_2
import app.ui.compose.m_2
import app.auth.util.b_2
import y.m1_2
import y.w_2

/**
 * Slot 0 draws the count as text. Any other slot wraps a slot-0 instance, so a new slot value
 * falls into the else branch.
 */
class BadgeContent(
    val slot: Int,
    val count: Int?
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?) {
        when (this.slot) {
            0 -> {
                val scope = o1 as m1_2
                val composer = o2 as m_2
                val i = (o3 as Number).toInt()
                if (i and 81 == 16 && (composer as d0_2).C()) {
                    (composer as d0_2).V()
                } else {
                    // count!! holds here because the else branch builds a slot-0 instance only
                    // after checking count != null.
                    j4_2.b(
                        count!!.toString(), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            else -> {
                val scope = o1 as w_2
                val composer = o2 as m_2
                val i = (o3 as Number).toInt()
                if (i and 81 == 16 && (composer as d0_2).C()) {
                    (composer as d0_2).V()
                } else if (count != null) {
                    p_2.a(
                        null,
                        ((composer as d0_2).l(b0_2.a) as y_2).f(),
                        0L,
                        b_2.q(composer, 1107527225, BadgeContent(0, count)),
                        composer,
                        3072,
                        5
                    )
                }
            }
        }
        return
    }
}
