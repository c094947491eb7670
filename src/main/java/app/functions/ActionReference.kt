/*
 * Adapts a receiver to LongConsumer through invoke. invoke passes the value to xw.w and then calls
 * evaluate, which reads the receiver as a ResourceGroup for its acquired or failed count.
 */
package app.functions

import com.google.android.gms.internal.ads.xw
import kotlin.jvm.internal.j_2
import si.LongConsumer

class ActionReference protected constructor() : j_2(0, null, null, null, 0), LongConsumer {
    fun evaluate() {
        when (0) {
            0 -> {
                // The cast requires the receiver to be a ResourceGroup; any other type fails here
                // with a ClassCastException.
                val acquiredCount = (receiver as ResourceGroup).acquiredCount
                val idleStateCode = StateConstants.IDLE_STATE_CODE
                throw NullPointerException()
            }
            else -> {
                val failedCount = (receiver as ResourceGroup).failedCount
                val idleStateCode = StateConstants.IDLE_STATE_CODE
                throw NullPointerException()
            }
        }
    }

    override fun invoke(value: Any?): Any {
        when (0) {
            0 -> {
                xw.w(value)
                evaluate()
                throw NullPointerException()
            }
            else -> {
                xw.w(value)
                evaluate()
                throw NullPointerException()
            }
        }
    }
}
