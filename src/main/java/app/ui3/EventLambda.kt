/*
 * Handles one event per call, with caseId choosing between two bodies: case 0 records a pointer
 * change and forwards its unconsumed movement as a drag delta, and any other case turns a list
 * index into an item id for a callback.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui3

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.SendChannel
import app.draws.ItemWithDrawStatus

class EventLambda(
    @JvmField val t: Any?,
    @JvmField val s: Any?,
    @JvmField val flip: Boolean,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(first: Any?): Any? {
        when (caseId) {
            0 -> {
                // Each change reaches the velocity tracker, whether or not it was already
                // consumed.
                val ev = first as PointerInputChange
                (t as VelocityTracker).addPointerInputChange(ev)
                if (!ev.isConsumed) {
                    // The delta is read before consume; with flip set, a move of (3, -2) is sent
                    // as (-3, 2). trySend does not suspend and its result is ignored.
                    val delta = ev.positionChange()
                    ev.consume()
                    (s as SendChannel<DragEvent>).trySend(DragEvent.DragDelta(if (flip) delta * -1.0f else delta))
                }
            }

            else -> {
                val index = (first as Number).toInt()
                // Negative or out-of-range indices do nothing: on a 5-item list only 0 to 4 reach
                // the callback, along with flip.
                if (index >= 0) {
                    val list = t as List<*>
                    if (index < list.size) {
                        (s as (Any?, Any?) -> Any?).invoke((list[index] as ItemWithDrawStatus).itemId, flip)
                    }
                }
            }
        }
        return Unit
    }
}
