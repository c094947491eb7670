package app.draw

import kotlin.jvm.internal.Lambda
import records.DrawRecord

class DrawKeyMapper(arity: Int) : Lambda<Any?>(arity), si.c_2 {
    override fun invoke(p1: Any?): Any {
        // Produces keys like "draw_42" for a record with id 42.
        return "draw_" + (p1 as DrawRecord).id
    }

    companion object {
        @JvmField
        val INSTANCE = DrawKeyMapper(1)
    }
}
