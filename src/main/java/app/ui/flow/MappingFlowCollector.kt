/*
 * Adapts upstream values for one downstream collector. `$switch` is fixed at construction and
 * picks a filter, a mapping to Boolean, a size conversion, a wrapping into QuestionListUiState or
 * a flattening of inner flows. Each emit forwards at most one value, except case 8, which forwards
 * every value of the inner flow before returning. Most cases cast their input, so a value of the
 * wrong type throws ClassCastException.
 */
package app.ui.flow

import androidx.compose.ui.geometry.Size
import app.home.QuestionListUiState
import app.user.User2
import app.draws.Draw
import billing.Purchase2
import coil.size.Dimension
import coil.size.Size as CoilSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.math.roundToInt

/**
 * Collector that maps or filters every value according to the switch and passes
 * the result on to the downstream collector.
 */
class MappingFlowCollector(
    private val `$this_asSafe`: FlowCollector<Any?>,
    private val `$switch`: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (`$switch`) {
            0 -> {
                val map = value as Map<*, *>
                val empty = map.isEmpty()
                // Empty maps are dropped, so downstream only sees non-empty ones.
                if (empty.not()) {
                    `$this_asSafe`.emit(value)
                }
            }
            1 -> {
                // Turns the draw size into a request size; sizes below half a pixel are dropped.
                val size = value as Size
                // For example, 100.4 by 0.7 becomes 100 by 1 pixels, and an infinite width with
                // height 200.6 becomes Undefined by 201. A size of 0.3 by 10 is dropped.
                val requestSize = if (size == Size.Unspecified) {
                    CoilSize.ORIGINAL
                } else if (size.width >= 0.5 && size.height >= 0.5) {
                    val width = if (size.width.isFinite()) {
                        Dimension.Pixels(size.width.roundToInt())
                    } else {
                        Dimension.Undefined
                    }
                    val height = if (size.height.isFinite()) {
                        Dimension.Pixels(size.height.roundToInt())
                    } else {
                        Dimension.Undefined
                    }
                    CoilSize(width, height)
                } else {
                    null
                }
                if (requestSize != null) {
                    `$this_asSafe`.emit(requestSize)
                }
            }
            2 -> {
                val user = value as User2
                // The prefix test is case-sensitive, so a login starting with Google gives false.
                val isGoogle = user.login.startsWith("google", false)
                `$this_asSafe`.emit(isGoogle)
            }
            3 -> {
                // Cases 3, 4 and 5 emit only whether the value is non-null, never the value
                // itself.
                val purchase = value as Purchase2?
                val isNotNull = purchase != null
                `$this_asSafe`.emit(isNotNull)
            }
            4 -> {
                val draw = value as Draw?
                val isNotNull = draw != null
                `$this_asSafe`.emit(isNotNull)
            }
            5 -> {
                val purchase = value as Purchase2?
                val isNotNull = purchase != null
                `$this_asSafe`.emit(isNotNull)
            }
            6 -> {
                val items = value as List<*>
                `$this_asSafe`.emit(QuestionListUiState(items))
            }
            // Same as case 2, but a null user or a null login emits false without the prefix test.
            7 -> {
                val user = value as User2?
                val login = user?.login
                var isGoogle = false
                if (login != null) {
                    isGoogle = login.startsWith("google", false)
                }
                `$this_asSafe`.emit(isGoogle)
            }
            // emitAll collects the inner flow in place, so this emit suspends until that flow
            // completes.
            8 -> collectSafely(value as Flow<Any?>)
            else -> value?.let { `$this_asSafe`.emit(it) }
        }
    }

    suspend fun collectSafely(flow: Flow<Any?>) {
        `$this_asSafe`.emitAll(flow)
    }
}
