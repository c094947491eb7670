package app.anim

import kotlin.jvm.internal.Lambda

class SpringDefaults(arity: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {

    override fun invoke(initialValue: Any?, targetValue: Any?): Any? {
        initialValue as k2.i_2
        targetValue as k2.i_2
        // Both arguments are only type-checked, so every pair of sizes gets the same spring.
        return qk.h_2.y(400.0f, k2.i_2(v8.g0_2.a(1, 1)), 1)
    }

    companion object {
        @JvmField
        val INSTANCE = SpringDefaults(2)
    }
}
