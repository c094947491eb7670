/*
 * Places a placeable at the sum of two packed positions at zero z-index. An offset of (3, 5) and a
 * position of (10, 20) place it at x 13, y 25.
 */
package app.anim

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlaceWithOffsetLambda(
    @JvmField val placeable: Placeable,
    @JvmField val offset: Long,
    @JvmField val position: Long,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        o as Placeable.PlacementScope
        with(o) {
            placeable.place(
                (offset shr 32).toInt() + (position shr 32).toInt(),
                (offset and 0xffffffffL).toInt() + (position and 0xffffffffL).toInt(),
                0.0f
            )
        }
        return Unit
    }
}
