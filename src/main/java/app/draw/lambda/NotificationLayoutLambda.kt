/*
 * Dispatches one function object to five behaviours chosen by caseIndex, and each behaviour reads
 * its captured values by casting them. Cases 0 and 1 place a scrollable text field's content
 * horizontally or vertically, after updating its scroller from the cursor rectangle. Case 2
 * attaches a global layout listener that keeps an int state set to a measured height, and removes
 * the listener when the effect is disposed. Cases 3 and 4 add one lazy list item per list element,
 * each composed by a shared LazyItemsLambda instance. The caseIndex given at construction must
 * match the argument type that invoke receives, or the casts throw.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.draw.lambda

import android.view.View
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.HorizontalScrollLayoutModifier
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.VerticalScrollLayoutModifier
import androidx.compose.material.OnGlobalLayoutListener
import androidx.compose.material.updateHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import app.auth.util.cursorRectInScroller
import app.home.LazyItemsLambda
import kotlin.math.roundToInt

class NotificationLayoutLambda(
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Int,
    private val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Alternate constructor that stores the state as capture3; its parameters come in a different
     * order from those of the primary constructor.
     */
    constructor(
        capture1: Any?,
        capture2: Any?,
        capture4: Int,
        state: MutableState<*>,
        caseIndex: Int,
    ) : this(capture1, capture2, state, capture4, caseIndex)

    // Places the text field content shifted by the scroller offset.
    fun Placeable.PlacementScope.invoke() {
        // invoke calls this for caseIndex 0 and 1; any value other than 0 takes the vertical
        // branch.
        when (caseIndex) {
            0 -> {
                val measureScope = capture1 as MeasureScope
                val layoutModifier = capture2 as HorizontalScrollLayoutModifier
                val cursorOffset = layoutModifier.cursorOffset
                val transformedText = layoutModifier.transformedText
                // The provider may yield null, and in that case a null layout result is passed on.
                val textLayoutResult = (layoutModifier.textLayoutResultProvider as () -> TextLayoutResultProxy?)()?.value
                val rtl = measureScope.layoutDirection == LayoutDirection.Rtl
                val placeable = capture3 as Placeable
                val cursorRect = cursorRectInScroller(
                    measureScope,
                    cursorOffset,
                    transformedText,
                    textLayoutResult,
                    rtl,
                    placeable.width,
                )
                val scrollerPosition = layoutModifier.scrollerPosition
                // The offset is read only after this update, so placement uses the value adjusted
                // for this pass's cursor rectangle.
                scrollerPosition.update(Orientation.Horizontal, cursorRect, capture4, placeable.width)
                // Content moves left by the rounded offset: for example, an offset of 12.6 places
                // it at x = -13.
                placeable.placeRelative((-scrollerPosition.offset).roundToInt(), 0)
            }

            else -> {
                val measureScope = capture1 as MeasureScope
                val layoutModifier = capture2 as VerticalScrollLayoutModifier
                val cursorOffset = layoutModifier.cursorOffset
                val transformedText = layoutModifier.transformedText
                val textLayoutResult = (layoutModifier.textLayoutResultProvider as () -> TextLayoutResultProxy?)()?.value
                val placeable = capture3 as Placeable
                // The vertical field is always treated as left-to-right when the cursor is
                // located.
                val cursorRect = cursorRectInScroller(
                    measureScope,
                    cursorOffset,
                    transformedText,
                    textLayoutResult,
                    false,
                    placeable.width,
                )
                val scrollerPosition = layoutModifier.scrollerPosition
                // Here the placeable's height, not its width, is passed alongside capture4,
                // because scrolling runs along the vertical axis.
                scrollerPosition.update(Orientation.Vertical, cursorRect, capture4, placeable.height)
                placeable.placeRelative(0, (-scrollerPosition.offset).roundToInt())
            }
        }
    }

    fun LazyListScope.invoke() {
        // invoke calls this for caseIndex 3 and 4; any value other than 3 takes the second branch.
        when (caseIndex) {
            3 -> {
                val list = capture1 as List<*>
                val onClick = capture2 as (Any?) -> Unit
                val state = capture3 as MutableState<*>
                // One composable instance is created per call and shared by every item, and each
                // item passes it its own index.
                val tile = composableLambdaInstance(
                    key = -1091073711,
                    tracked = true,
                    block = LazyItemsLambda(list, onClick, capture4, state as MutableState<DpSize>),
                )
                // Items are added without keys, so item state follows position rather than element
                // identity, and every content type is null.
                items(
                    count = list.size,
                    key = null,
                    contentType = { _: Int -> null },
                    itemContent = { index -> tile(this, index, currentComposer, 0) },
                )
            }

            else -> {
                val list = capture1 as List<*>
                val onClick = capture2 as (Any?) -> Unit
                val onSecondaryAction = capture3 as (Any?) -> Unit
                // Every element maps to a null content type, so all rows are treated as one type.
                val contentType: (Any?) -> Any? = { null }
                val row = composableLambdaInstance(
                    key = -632812321,
                    tracked = true,
                    block = LazyItemsLambda(list, onClick, onSecondaryAction, capture4),
                )
                items(
                    count = list.size,
                    key = null,
                    contentType = { index: Int -> contentType(list[index]) },
                    itemContent = { index -> row(this, index, currentComposer, 0) },
                )
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                (p1 as Placeable.PlacementScope).invoke()
                return Unit
            }

            1 -> {
                (p1 as Placeable.PlacementScope).invoke()
                return Unit
            }

            2 -> {
                val scope = p1 as DisposableEffectScope
                val view = capture1 as View
                val coordinates = capture2 as Ref<LayoutCoordinates>
                val state = capture3 as MutableIntState
                // The menu height is measured again on every layout pass, e.g. when the keyboard
                // shows up.
                val onGlobalLayout = {
                    updateHeight(view.rootView, coordinates.value, capture4) { newHeight -> state.intValue = newHeight }
                }
                val listener = OnGlobalLayoutListener(view, onGlobalLayout)
                // The returned disposal disposes the listener when the effect leaves composition,
                // so the state is no longer written afterwards.
                return scope.onDispose { listener.dispose() }
            }

            3 -> {
                (p1 as LazyListScope).invoke()
                return Unit
            }

            else -> {
                (p1 as LazyListScope).invoke()
                return Unit
            }
        }
    }
}
