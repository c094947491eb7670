package app.draw

import kotlin.jvm.internal.Lambda
import app.draws.ItemWithDrawStatus

class DrawKeyMapper(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        // Produces keys like "draw_42" for a row with drawId 42.
        return "draw_" + (p1 as ItemWithDrawStatus).drawId
    }

    companion object {
        @JvmField
        val INSTANCE = DrawKeyMapper(1)
    }
}
