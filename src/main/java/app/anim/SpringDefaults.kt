/*
 * Supplies one shared spring spec for IntSize values, with stiffness 400 and a one-by-one
 * visibility threshold. Both arguments are ignored beyond checking that they are IntSize.
 */
package app.anim

import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class SpringDefaults(arity: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {

    override fun invoke(initialValue: Any?, targetValue: Any?): Any? {
        initialValue as IntSize
        targetValue as IntSize
        return spring(stiffness = 400.0f, visibilityThreshold = IntSize(1, 1))
    }

    companion object {
        @JvmField
        val INSTANCE = SpringDefaults(2)
    }
}
