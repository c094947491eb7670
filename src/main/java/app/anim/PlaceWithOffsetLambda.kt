package app.anim

import kotlin.jvm.internal.Lambda

class PlaceWithOffsetLambda(
    @JvmField val placeable: p1.x0_2,
    @JvmField val offset: Long,
    @JvmField val position: Long,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        o as p1.w0_2
        // Each half is added on its own with no carry between them: offset (10, 20) plus position
        // (3, 4) places at (13, 24).
        p1.w0_2.b(
            placeable,
            (offset shr 32).toInt() + (position shr 32).toInt(),
            (offset and 0xffffffffL).toInt() + (position and 0xffffffffL).toInt(),
            0.0f
        )
        return Unit
    }
}
