/*
 * Gives each caseId of this shared callback its own body. Cases 0 and 1 serve gestures: 0 records
 * a pointer change and its position, 1 scrolls by the change from a running total. Case 3 builds a
 * lazy layout measure scope, cases 2 and 4 to 11 emit composable content through Content, and 12
 * and 13 combine two parsers through transform. The remaining cases go to moveItem, which sets a
 * flag and calls back, starts a MoveItemCoroutine, or reorders a question's items in
 * QuestionEntryViewModel and submits them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui3

import app.sync.QuestionEditAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.google.android.gms.internal.ads.jr0
import app.home.MoveItemCoroutine
import app.question.SubmitAnswerCoroutine
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import parsing.ParseResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.popup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.window.PopupLayout
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/** Two-argument lambda shared by several call sites; [caseId] selects the body. */
class ViewLambda(
    @JvmField val arg1: Any?,
    @JvmField val caseId: Int,
    @JvmField val arg2: Any?,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseId) {
            0 -> {
                val change = first as PointerInputChange
                // Every change is tracked and consumed; arg2 keeps only the packed offset from the
                // latest call.
                val position = (second as Offset).packedValue
                (arg1 as VelocityTracker).addPointerInputChange(change)
                change.consume()
                (arg2 as Ref.LongRef).element = position
                return Unit
            }
            1 -> {
                val value = (first as Number).toFloat()
                (second as Number).toFloat()
                val total = arg1 as Ref.FloatRef
                val previous = total.element
                // Only the difference from the running total goes through arg2, and the result is
                // added back. If scrollBy returned its input unchanged, a total of 10 and a value of 14
                // would give 14. The second argument is converted but never used.
                total.element = (arg2 as ScrollScope).scrollBy(value - previous) + previous
                return Unit
            }
            3 -> {
                // arg1 supplies item content for the wrapped scope; arg2 does the measuring, and a
                // result that is not a MeasureResult fails the cast.
                val measureScope = first as SubcomposeMeasureScope
                val constraints = second as Constraints
                val itemScope = LazyLayoutMeasureScopeImpl(arg1 as LazyLayoutItemContentFactory, measureScope)
                return (arg2 as (Any?, Any?) -> Any?).invoke(itemScope, constraints) as MeasureResult
            }
            // Content dispatches on caseId again; 11 takes its else branch.
            2, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                Content(first as Composer, (second as Number).toInt())
                return Unit
            }
            12, 13 -> return transform(first as String, (second as Number).toInt())
            // Cases 14 and 15 and every unmatched caseId reach moveItem; an unmatched one,
            // negative or above 15, runs its else branch, the question item reorder.
            14, 15 -> {
                moveItem((first as Number).toInt(), (second as Number).toInt())
                return Unit
            }
            else -> {
                moveItem((first as Number).toInt(), (second as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Runs the arg1 parser at startPos first. Case 12 keeps its end position and maps its value
     * through arg2; case 13 drops the value and runs the arg2 parser on the same input from that
     * position, so a first parse ending at 2 starts the second at 2, and only the second
     * ParseResult is returned.
     */
    fun transform(input: String, startPos: Int): ParseResult {
        val res = (arg1 as (Any?, Any?) -> Any?).invoke(input, startPos) as ParseResult

        when (caseId) {
            12 -> return ParseResult(
                res.pos,
                (arg2 as (Any?) -> Any?).invoke(res.result),
            )
            else -> return (arg2 as (Any?, Any?) -> Any?).invoke(input, res.pos) as ParseResult
        }
    }

    fun Content(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0xb) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }

        when (caseId) {
            2 -> {
                val itemProvider = arg1 as LazyLayoutItemContentFactory
                // The provider is read on every pass through this group, so the count and keys
                // reflect the current list.
                val items = itemProvider.itemProvider.invoke()
                val holder = arg2 as LazyLayoutItemContentFactory.CachedItemContent
                var newIndex = holder.index
                val pageContent = items
                val totalPages = pageContent.itemCount
                // Example: a holder cached at index 3 after the list shrinks to 3 items fails the
                // bounds test; if the key now sits at 1, holder.index becomes 1 and the item
                // composes there.
                val key = holder.key
                // The cached index is stale: look the key up again
                if (newIndex >= totalPages || pageContent.getKey(newIndex) != key) {
                    // -1 means the key is gone; holder.index then keeps its old index.
                    newIndex = pageContent.getIndex(key)
                    if (newIndex != -1) {
                        holder.index = newIndex
                    }
                }
                // A missing key deactivates the item's content instead of composing it at a stale
                // index.
                val active = newIndex != -1
                val impl = composer as ComposerImpl
                // The reusable group (key 207, ReusableContentHost's) opened here is closed by
                // endReusableGroup, so both branches must reach it.
                impl.startReusableGroup(207, active)
                // changed(active) runs on both paths, and its result goes to deactivateToEndGroup
                // when the item is inactive.
                val activeChanged = impl.changed(active)
                if (active) {
                    ViewComposeCalls.skippableItem(pageContent, itemProvider.saveableStateHolder, newIndex, holder.key, composer, 0)
                } else {
                    impl.deactivateToEndGroup(activeChanged)
                }
                impl.endReusableGroup()
                // This call is keyed by holder.key, not by the current index.
                ViewComposeCalls.disposableEffect(key, { scope: DisposableEffectScope -> scope.onDispose { holder._content = null } }, composer)
            }
            4 -> {
                // The arg1 composable receives the vector's viewport width and height.
                val state = arg2 as VectorPainter
                (arg1 as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(state.vector.viewportSize.width, state.vector.viewportSize.height, composer, 0)
            }
            // Renders the group in arg1 with the map in arg2.
            5 -> ViewComposeCalls.renderVectorGroup(arg1 as VectorGroup, arg2 as Map<*, *>, composer, 64, 0)
            6 -> {
                // Same reusable-group pattern as case 2, gated by the node's activeState instead
                // of a key lookup: arg2 composes only while it is true.
                val showOverlay = (arg1 as LayoutNodeSubcompositionsState.NodeState).activeState.value as Boolean
                val content = arg2 as (Any?, Any?) -> Any?
                val impl = composer as ComposerImpl
                impl.startReusableGroup(207, showOverlay)
                val visibilityChanged = impl.changed(showOverlay)
                if (showOverlay) {
                    content.invoke(composer, 0)
                } else {
                    impl.deactivateToEndGroup(visibilityChanged)
                }
                impl.endReusableGroup()
            }
            7 -> ViewComposeCalls.invokeComposable(arg1 as String, arg2 as String, composer)
            8 -> {
                val arr = arg2 as Array<Any?>
                // Each click moves the index one step through arr, wrapping at the array size:
                // with 3 entries, 2 goes back to 0.
                val index = arg1 as MutableIntState
                ViewComposeCalls.extendedFloatingActionButton(
                    { index.intValue = (index.intValue + 1) % arr.size },
                    composer,
                )
            }
            9 -> {
                val host = arg1 as PopupLayout
                // The popup stays invisible at alpha 0 until host can compute its position, and
                // every size change is stored on host before it repositions.
                val modifier = Modifier
                    .semantics(mergeDescendants = false) { popup() }
                    .onSizeChanged { host.popupContentSize = it; host.updatePosition() }
                    .alpha(if (host.canCalculatePosition) 1.0f else 0.0f)
                val currentContent = arg2 as State<*>
                // The wrapper reads currentContent.value each time it composes instead of
                // capturing the lambda held when this group is built.
                val content = composableLambda(composer, 606497925, true) { c: Composer, changed: Int ->
                    if ((changed and 3) == 2 && c.skipping) {
                        c.skipToGroupEnd()
                    } else {
                        (currentContent.value as (Any?, Any?) -> Any?).invoke(c, 0)
                    }
                }
                // Emits a layout node: the modifier is materialized, the node is created or
                // reused, and its policy, locals and key hash are written before the children
                // compose.
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(1406149896)
                val policy = ViewComposeCalls.simpleStackPolicy()
                impl.startReplaceableGroup(-1323940314)
                val compositeKeyHash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippable = ViewComposeCalls.materializer(modifier)
                if (impl.applier !is Applier<*>) {
                    invalidApplier()
                }
                impl.startReusableNode()
                // Create the node on first composition, reuse it afterwards
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                // Updater.set writes a value only on insertion or when it differs from the
                // remembered one, so an unchanged policy or set of locals causes no node update.
                Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash uses the same test inline: it is remembered and applied to the node
                // only when inserting or when it changed.
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    impl.updateRememberedValue(compositeKeyHash); impl.apply(compositeKeyHash, setKeyHash)
                }
                // The materialized modifier updates the node through a SkippableUpdater before any
                // children compose.
                skippable.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                impl.startReplaceableGroup(2058660585)
                // The groups opened above are closed by the end calls that follow.
                content.invoke(composer, 6)
                // Closes in reverse of opening: group 2058660585, the node, then groups
                // -1323940314 and 1406149896.
                impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup(); impl.endReplaceableGroup()
            }
            // Composes the dialog destination's content for the back stack entry in arg2.
            10 -> ((arg1 as DialogNavigator.Destination).content as Function3<Any?, Any?, Any?, Any?>).invoke(
                arg2 as NavBackStackEntry,
                composer,
                8,
            )
            else -> {
                val entry = arg1 as NavBackStackEntry
                // The entry's destination must be a ComposeNavigator.Destination or the cast
                // throws; its content composes inside the AnimatedContentScope from arg2.
                val destination = entry.destination as ComposeNavigator.Destination
                (destination.content as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(arg2 as AnimatedContentScope, entry, composer, 72)
            }
        }
    }

    fun moveItem(fromIndex: Int, toIndex: Int) {

        when (caseId) {
            // Neither index is used here: the arg2 flag is set to true before arg1 runs, so the
            // callback already sees it.
            14 -> {
                (arg2 as MutableState<Boolean>).value = true
                (arg1 as () -> Any?).invoke()
                return
            }
            15 -> {
                // Both indices go to a MoveItemCoroutine for the HomeViewModel in arg2, started
                // through jr0.D0 with the scope in arg1.
                jr0.D0(
                    arg1 as kotlinx.coroutines.CoroutineScope,
                    null,
                    null,
                    MoveItemCoroutine(arg2 as HomeViewModel, fromIndex, toIndex, null),
                    3,
                )
                return
            }

            else -> {
                val model = arg1 as QuestionEntryViewModel
                // The event is logged before the list changes, even when fromIndex equals toIndex.
                model.logQuestionEvent(
                    QuestionEditAction.question_item_gestiure_order,
                    model.selectedId,
                    null,
                )

                val state = model.mutableUiState
                val newList = state.value.question.items.toMutableList()
                // The removed item is reinserted at toIndex in the shortened list: moving 0 to 2
                // in [a, b, c, d] gives [b, c, a, d]. Indices outside the list throw
                // IndexOutOfBoundsException.
                if (fromIndex != toIndex) {
                    val item = newList.removeAt(fromIndex)
                    if (item != null) {
                        newList.add(toIndex, item)
                    }
                }

                // The state is written even when the order did not change, and the submit
                // coroutine is launched only afterwards, so the reordered list is already in state
                // when it starts.
                state.value = state.value.copy(
                    question = state.value.question.copy(items = newList),
                )

                (arg2 as kotlinx.coroutines.CoroutineScope).launch(block = SubmitAnswerCoroutine(model))
                return
            }
        }
    }
}
