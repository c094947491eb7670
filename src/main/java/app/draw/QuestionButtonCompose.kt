package app.draw

import com.google.android.gms.internal.ads.xw
import java.util.UUID
import kotlin.jvm.internal.Lambda

class QuestionButtonCompose(
    val onClick: si.a_2,
    val index: Int,
    val uuid: UUID,
    val count: Int?,
    val enabled: Boolean,
    val state: m0.o1_2,
    val onChange: si.c_2,
    val onDelete: si.a_2
) : Lambda<Any?>(2), si.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as m0.m_2
        // Recomposition is skipped only when the flag bits under 0xb equal 2 and the composer
        // allows skipping.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as m0.d0_2).C()) {
            composer.V()
        } else {
            val properties = m2.o_2(7)
            val impl = composer as m0.d0_2
            impl.a0(1157296644)
            val dismiss = onClick
            val changed = impl.f(dismiss)
            val remembered = impl.F()
            // A new dismiss callback is built only when onClick changed or the slot holds
            // m0.l_2.H. Otherwise the remembered instance is reused, so the dialog keeps a stable
            // callback.
            val onDismiss = if (changed || remembered === m0.l_2.H) xw.g(dismiss, 21, impl) else remembered
            impl.u(false)
            androidx.compose.material3.f1_2.a(
                onDismiss as si.a_2,
                null,
                properties,
                x7.b_2.q(
                    impl,
                    -1361188466,
                    androidx.compose.material3.i1_2(uuid, count, enabled, state, onChange, index, onDelete)
                ),
                impl,
                3456,
                2
            )
        }
        return fi.x_2.a
    }
}
