/*
 * Builds a home-screen carousel of CMS events and provides two-pane layouts, pointer-input
 * helpers, text-bounds measurement and small numeric and ViewModel-extras helpers. The carousel
 * remembers a current index, a lazy list state, a composition coroutine scope and a measured tile
 * size across recompositions. It hands the first three to a scroll effect and the tile size to
 * every tile. runWithRetry reruns a gesture block in a loop and calls awaitFinalState between
 * runs, so a new run never starts while a pointer is still down. measureTextBounds splits spanned
 * text wherever metric-affecting spans change and adds up the bounds of each run.
 */
package app.util3

import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.window.layout.DisplayFeature
import app.home.LazyItemsLambda
import app.sync.CmsEvent
import com.google.accompanist.adaptive.TwoPaneStrategy
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.isActive

@JvmField
var sharedState: ImageVector? = null

/**
 * The CMS events carousel of the home screen; a tap on an event's card gives it to onOpenWebView.
 */
@Composable
fun CmsEventList(cmsEventList: List<CmsEvent>, onOpenWebView: (CmsEvent) -> Unit) {
    // The 0 passes no change flags, so the body runs its full composition.
    showCmsEventList(cmsEventList, onOpenWebView, currentComposer, 0)
}

@OptIn(ComposeCompilerApi::class, ExperimentalComposeUiApi::class)
fun showCmsEventList(
    cmsEventList: List<Any>,
    onOpenWebView: (CmsEvent) -> Unit,
    composer: Composer,
    flags: Int
) {
    // Each start call below is closed in reverse order, and this restart group is closed last.
    // Adding a start without its matching end, or moving one, corrupts the composition's slot
    // table.
    val composerImpl = composer.startRestartGroup(-1478648405)
    // For an empty list the group is closed and a restart is registered, so nothing is emitted and
    // no state is remembered. A later non-empty list composes everything from the beginning.
    if (cmsEventList.isEmpty()) {
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { restartComposer, _ -> showCmsEventList(cmsEventList, onOpenWebView, restartComposer, flags or 1) }
        }
        return
    }
    composerImpl.startReplaceableGroup(-492369756)
    // rememberedValue gives Composer.Empty on the first composition only. The state created then
    // lives on, starting at index 0, and the scroll effect shares it.
    var currentIndexSlot = composerImpl.rememberedValue()
    val empty = Composer.Empty
    val policy = structuralEqualityPolicy<Any>()
    if (currentIndexSlot == empty) {
        currentIndexSlot = mutableStateOf<Any>(0, policy)
        composerImpl.updateRememberedValue(currentIndexSlot)
    }
    composerImpl.endReplaceableGroup()
    val currentIndex = currentIndexSlot as MutableState<Int>
    val listState = AppHelpersKtCalls.rememberLazyListState(composerImpl)
    composerImpl.startReplaceableGroup(773894976)
    composerImpl.startReplaceableGroup(-492369756)
    var scopeSlot = composerImpl.rememberedValue()
    if (scopeSlot == empty) {
        // The holder, not the bare scope, is what gets remembered, so the same scope comes back on
        // every recomposition.
        val createdScope = createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl)
        val scopeHolder = CompositionScopedCoroutineScopeCanceller(createdScope)
        composerImpl.updateRememberedValue(scopeHolder)
        scopeSlot = scopeHolder
    }
    composerImpl.endReplaceableGroup()
    val coroutineScope = (scopeSlot as CompositionScopedCoroutineScopeCanceller).coroutineScope
    composerImpl.endReplaceableGroup()
    // The key is the constant true, so it never differs between compositions. CmsCarouselScroll
    // receives the scope, this composition's events, the list state and the index state.
    AppHelpersKtCalls.launchedEffect(true, CmsCarouselScroll(coroutineScope, cmsEventList, listState, currentIndex), composerImpl)
    // The tiles take the size the row is measured at, converted with the composition's density.
    val density = composerImpl.consume(LocalDensity)
    composerImpl.startReplaceableGroup(-492369756)
    var itemSizeSlot = composerImpl.rememberedValue()
    if (itemSizeSlot == empty) {
        itemSizeSlot = mutableStateOf<Any>(DpSize.Zero, policy)
        composerImpl.updateRememberedValue(itemSizeSlot)
    }
    composerImpl.endReplaceableGroup()
    val itemSize = itemSizeSlot as MutableState<DpSize>
    val base = Modifier
    // The outer box fills the width and is 75.dp tall, and its measured size is what the tiles
    // receive.
    val sizedModifier = base.fillMaxWidth().height(75.dp)
    composerImpl.startReplaceableGroup(1157296644)
    // itemSize is a remembered object, so this normally reports no change and the size callback
    // built on the first composition is reused.
    val itemSizeChanged = composerImpl.changed(itemSize)
    var onSizeSlot = composerImpl.rememberedValue()
    if (itemSizeChanged || onSizeSlot == empty) {
        // Pixels are converted with the composition's density; for example, a 720×150 px box at
        // density 2.0 stores 360×75 dp.
        onSizeSlot = { size: IntSize -> itemSize.value = with(density) { DpSize(size.width.toDp(), size.height.toDp()) } }
        composerImpl.updateRememberedValue(onSizeSlot)
    }
    composerImpl.endReplaceableGroup()
    @Suppress("UNCHECKED_CAST")
    val measuredModifier = sizedModifier.onSizeChanged(onSizeSlot as (IntSize) -> Unit)
    composerImpl.startReplaceableGroup(733328855)
    val measurePolicy = AppHelpersKtCalls.rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
    composerImpl.startReplaceableGroup(-1323940314)
    val compositeKeyHash = composerImpl.compoundKeyHash
    val localMap = composerImpl.currentCompositionLocalMap
    val factory = ComposeUiNode.Constructor
    val skippableUpdate = AppHelpersKtCalls.modifierMaterializerOf(measuredModifier)
    if (composerImpl.applier !is Applier<*>) {
        invalidApplier()
    }
    composerImpl.startNode()
    // inserting is true while inserting, so a new node is built by the factory. Otherwise the
    // existing node is reused.
    if (composerImpl.inserting) {
        composerImpl.createNode(factory)
    } else {
        composerImpl.useNode()
    }
    Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    // The key hash is written to the node only when the node is new or the hash differs from the
    // remembered one.
    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
        composerImpl.updateRememberedValue(compositeKeyHash)
        composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
    }
    skippableUpdate(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
    composerImpl.startReplaceableGroup(2058660585)
    // The row gets plain Modifier rather than the measured modifier; the box around it carries the
    // size callback.
    AppHelpersKtCalls.lazyRow(
        base, listState, Arrangement.spacedBy(16.dp),
        { scope: LazyListScope ->
            // One tile per event, keyed by index; LazyItemsLambda draws the event's card.
            val tile = composableLambdaInstance(
                -1091073711, true, LazyItemsLambda(cmsEventList, onOpenWebView as (Any?) -> Unit, flags, itemSize)
            )
            // The count is the list size and the item key is null. Each item forwards its scope
            // and index, with flags 0, to one shared tile lambda.
            scope.items(cmsEventList.size, null, { _: Int -> null }) { index -> tile(this, index, currentComposer, 0) }
        }, composerImpl
    )
    composerImpl.endReplaceableGroup()
    composerImpl.endNode()
    composerImpl.endReplaceableGroup()
    composerImpl.endReplaceableGroup()
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart passes flags with the low bit set, together with the same list and callback.
        scope.updateScope { restartComposer, _ -> showCmsEventList(cmsEventList, onOpenWebView, restartComposer, flags or 1) }
    }
}

/**
 * TwoPane of accompanist-adaptive: the first and second panes placed by strategy.
 */
fun twoPaneLayout(
    first: (Composer, Int) -> Unit,
    second: (Composer, Int) -> Unit,
    strategy: TwoPaneStrategy,
    modifier: Modifier?,
    composer: Composer,
    flags: Int,
    defaults: Int
) {
    AppHelpersKtCalls.twoPane(first, second, strategy, modifier, composer, flags, defaults)
}

fun foldAwarePaneLayout(
    first: (Composer, Int) -> Unit,
    second: (Composer, Int) -> Unit,
    strategy: TwoPaneStrategy,
    displayFeatures: List<Any?>,
    modifier: Modifier?,
    flags: Int,
    composer: Composer,
    layoutFlags: Int,
    defaults: Int
) {
    val composerImpl = composer.startRestartGroup(488955827)
    // Bit 0x10 of defaults, or a null modifier, selects plain Modifier, and bit 0x20 selects 2 for
    // foldAware. For example, defaults = 0x30 uses both defaults.
    val effectiveModifier: Modifier = if ((defaults and 0x10) != 0 || modifier == null) Modifier else modifier
    var foldAware = flags
    if ((defaults and 0x20) != 0) {
        foldAware = 2
    }
    // 0, 1 and 2 are accompanist's HorizontalFoldsOnly, VerticalFoldsOnly and AllFolds; the split
    // then follows the display's folds of those orientations, else strategy.
    if (foldAware !in 0..2) {
        // A foldAware value outside 0..2 stops composition here, before anything is emitted.
        throw IllegalStateException("Unknown FoldAware value!")
    }
    // Passes the first and second panes' change groups on; strategy, display features and
    // modifier are compared by the callee itself.
    val flowNodeFlags = (layoutFlags and 0x70) or (layoutFlags and 0xE)
    @Suppress("UNCHECKED_CAST")
    AppHelpersKtCalls.foldAwareTwoPane(
        first, second, strategy, displayFeatures as List<DisplayFeature>, effectiveModifier, foldAware, composerImpl, flowNodeFlags
    )
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart captures the caller's arguments, so the split is worked out again on each
        // run.
        scope.updateScope { restartComposer, _ ->
            foldAwarePaneLayout(first, second, strategy, displayFeatures, effectiveModifier, foldAware, restartComposer, layoutFlags or 1, defaults)
        }
    }
}

suspend fun AwaitPointerEventScope.awaitFinalState() {
    // If no pointer in the current event is pressed, the function returns without waiting.
    val statuses = currentEvent.changes
    var anyPressed = false
    for (index in statuses.indices) {
        if (statuses[index].pressed) {
            anyPressed = true
            break
        }
    }
    if (!anyPressed) return
    // Keep waiting for final-pass events while any pointer is still down
    do {
        // The Final pass delivers each event after the Initial and Main passes. The loop ends at
        // the first event in which every change reports not pressed.
        val event = awaitPointerEvent(PointerEventPass.Final)
        val changes = event.changes
        var stillPressed = false
        for (index in changes.indices) {
            if (changes[index].pressed) {
                stillPressed = true
                break
            }
        }
    } while (stillPressed)
}

fun ceilToInt(value: Float): Int {
    // The value is rounded up and then converted: 2.1f gives 3, and -2.5f gives -2. roundToInt
    // throws for NaN and clamps values beyond the Int range.
    return Math.ceil(value.toDouble()).toFloat().roundToInt()
}

fun viewModelExtras(owner: ViewModelStoreOwner): CreationExtras {
    // Owners without a default factory get CreationExtras.Empty instead of an error.
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}

suspend fun runWithRetry(
    scope: PointerInputScope,
    suspendBlock: suspend PointerInputScope.() -> Unit
) {
    val context = coroutineContext
    // Runs the block while active; after each run, or its cancellation, waits on the scope again
    while (context.isActive) {
        try {
            suspendBlock(scope)
            // After a normal run, it waits until every pointer is up so the next run starts with a
            // fresh gesture.
            scope.awaitPointerEventScope { awaitFinalState() }
        } catch (e: CancellationException) {
            // If the calling coroutine was itself cancelled, the exception is rethrown and the
            // loop ends. A cancellation from inside the block alone only ends that run.
            if (!context.isActive) {
                throw e
            }
            scope.awaitPointerEventScope { awaitFinalState() }
        }
    }
}

fun measureTextBounds(
    paint: TextPaint,
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    // Only Spanned text can carry MetricAffectingSpan, so plain text goes straight to a single
    // getTextBounds call.
    if (text is Spanned) {
        val spanned = text
        // Starting at start - 1 makes a span that begins exactly at start count. If the first
        // transition is end itself, no such span touches the range and the direct path is used.
        if (spanned.nextSpanTransition(
                start - 1,
                end,
                MetricAffectingSpan::class.java
            ) != end
        ) {
            val bounds = Rect()
            val tempRect = Rect()
            // A scratch paint is reset from paint for each run, so span changes never leak into
            // the caller's paint or into the next run.
            val tempPaint = TextPaint()
            var spanStart = start
            while (spanStart < end) {
                val spanEnd = spanned.nextSpanTransition(
                    spanStart,
                    end,
                    MetricAffectingSpan::class.java
                )
                val spans = spanned.getSpans(
                    spanStart,
                    spanEnd,
                    MetricAffectingSpan::class.java
                )
                tempPaint.set(paint)
                for (span in spans) {
                    // Zero-length spans are skipped, because they cover no characters.
                    if (spanned.getSpanStart(span) != spanned.getSpanEnd(span)) {
                        span.updateMeasureState(tempPaint)
                    }
                }
                // getTextBounds accepts a CharSequence from API 29 on. Older versions need the
                // String form, which uses the same indices on text.toString().
                if (Build.VERSION.SDK_INT >= 29) {
                    tempPaint.getTextBounds(text, spanStart, spanEnd, tempRect)
                } else {
                    tempPaint.getTextBounds(
                        text.toString(),
                        spanStart,
                        spanEnd,
                        tempRect
                    )
                }
                // Runs are laid side by side: the widths are added into right, while left stays 0.
                // Top and bottom take the extremes across runs, starting from 0, so the box always
                // includes the baseline.
                bounds.right += tempRect.width()
                bounds.top = Math.min(bounds.top, tempRect.top)
                bounds.bottom = Math.max(bounds.bottom, tempRect.bottom)
                spanStart = spanEnd
            }
            return bounds
        }
    }
    val directBounds = Rect()
    if (Build.VERSION.SDK_INT >= 29) {
        paint.getTextBounds(text, start, end, directBounds)
    } else {
        paint.getTextBounds(text.toString(), start, end, directBounds)
    }
    return directBounds
}

fun extractBits(value: Int, shiftRight: Int): Int {
    // Shifts right and keeps the low five bits, giving 0–31; for example, value 0x3E0 with
    // shiftRight 5 gives 31.
    return value shr shiftRight and 31
}
