/*
 * Dispatches one three-argument function object to five composable pieces chosen by caseIndex, and
 * each piece casts its captured values. Case 0 is a modifier factory that draws a blinking cursor
 * over a focused text field, and cursorDraw does the painting. Case 1 composes one snackbar slot
 * that fades and scales in or out; once it has faded away, it removes itself from the shared fade
 * state. Case 2 runs as a slot-table change that moves a movable content's resolved state into
 * place. Cases 3 and 4 go through paddedContent, which emits a Box or a Column layout node inside
 * the scaffold's padding.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeUiApi::class)

package app.draw.lambda

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.material.FadeInFadeOutState
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.RecomposeScopeOwner
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import app.notification.Notification
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel

class NotificationScreenLambda(
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
    private val caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {

    // Content placed inside the padding handed over by the surrounding scaffold.
    fun paddedContent(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // invoke calls this for caseIndex 3 and 4: 3 builds a Box around one selected composable,
        // and any other value builds a Column that holds the notification list.
        when (caseIndex) {
            3 -> {
                // The padding is compared through composer.changed only when the caller left the
                // bits (changed and 0xe) at zero; otherwise the caller's flags are used as given.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // When the flags match this pattern and the composer may skip, the whole group is
                // skipped and no node is emitted or updated.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val modifier = Modifier.padding(padding)
                val cameraPosition = capture1 as String
                val destination = capture2 as String
                val overview = capture3 as Array<*>
                val route = capture4 as MutableIntState
                composer.startReplaceableGroup(733328855)
                // Measure policy for a box that aligns its content at the top start.
                val measurePolicy = NotificationComposeCalls.boxPolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippableContent = NotificationComposeCalls.materializer(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // A new layout node is created while inserting; otherwise the existing node is
                // reused. Either way, its measure policy and composition locals are set next.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is applied to the node only on insertion or when it differs from
                // the remembered hash, so unchanged nodes are not rewritten.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // The padded modifier is materialised onto the node before its content is
                // composed.
                skippableContent(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // route.intValue must be a valid index into overview, or the array access throws.
                // The composable it names was not found in the project: the selected entry is taken
                // to be a composable of the two strings and run on this composer.
                (overview[route.intValue] as (String, String, Composer, Int) -> Unit).invoke(cameraPosition, destination, composer, 0)
                // Groups close in reverse order of opening: the content group, then the node, then
                // the layout group, then the outer group.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }

            else -> {
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val modifier = Modifier.padding(padding)
                val notificationsState = capture1 as State<*>
                val activity = capture2 as Activity
                val viewModel = capture3 as NotificationViewModel
                val uiState = capture4 as State<*>
                composer.startReplaceableGroup(-483455358)
                // Measure policy for a column that stacks from the top and aligns its children at
                // the start.
                val measurePolicy = NotificationComposeCalls.columnPolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippableContent = NotificationComposeCalls.materializer(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Same node emission as in the Box branch, but with the column policy.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                skippableContent(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The string is resolved here, during composition; the view model's openNotification
                // reports its own errors, so the callbacks below do not use it.
                val errorTitle = NotificationComposeCalls.string(R.string.Notification_Open_Error, composer)
                // The list comes from the state's current value, so a new list recomposes this
                // branch; tapping an entry asks the view model to open it with the captured
                // activity.
                NotificationComposeCalls.notificationList(
                    notificationsState.value as List<*>,
                    { notification: Notification ->
                        viewModel.openNotification(notification, activity)
                    },
                    { notification: Notification ->
                        // Runs when an entry is swiped away.
                        viewModel.deleteNotification(notification)
                    },
                    composer,
                    8,
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            // Returns a cursor modifier. The cursor animation state is remembered so the blink alpha
            // survives recomposition.
            0 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.startReplaceableGroup(1634330012)
                composer.startReplaceableGroup(-492369756)
                var remembered = composer.rememberedValue()
                // The animation state is created only on first composition; later compositions
                // reuse it unchanged.
                if (remembered === Composer.Empty) {
                    remembered = CursorAnimationState()
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val cursorAlpha = remembered as CursorAnimationState
                val cursorBrush = capture1 as Brush
                // A SolidColor of Color.Unspecified counts as no brush, so no cursor is drawn; any
                // other brush, gradients included, is usable.
                val isBrushSpecified = !(cursorBrush is SolidColor && cursorBrush.value == Color.Unspecified)
                val state = capture2 as LegacyTextFieldState
                // When no cursor applies, the result is the empty Modifier; otherwise it is the
                // incoming modifier with cursor drawing added.
                var result: Modifier = Modifier
                // The cursor is only drawn while focused, with a collapsed selection and a usable brush.
                if (state.hasFocus) {
                    val value = capture3 as TextFieldValue
                    if (value.selection.collapsed && isBrushSpecified) {
                        val cursorAlphaAnimation: suspend (kotlinx.coroutines.CoroutineScope) -> Unit = {
                            cursorAlpha.snapToVisibleAndAnimate()
                        }
                        // The effect is keyed on the text and the selection, so each edit or
                        // cursor move restarts the blink animation.
                        NotificationComposeCalls.launchedEffect(value.annotatedString, value.selection, cursorAlphaAnimation, composer)
                        val offsetMapping = capture4 as OffsetMapping
                        // cursorDraw reads the captured alpha state, mapping, value and layout
                        // each time the content draws.
                        result = modifier.drawWithContent { cursorDraw(cursorAlpha, offsetMapping, value, state, cursorBrush) }
                    }
                }
                composer.endReplaceableGroup()
                result
            }

            1 -> {
                val children = p1 as (Composer, Int) -> Unit
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Here the children lambda is compared by instance, using the same flag check as
                // in paddedContent.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changedInstance(children)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // This slot's key is compared with the currently shown snackbar: an equal key is
                // entering or shown, and any other key is leaving.
                val key = capture1 as SnackbarData
                val current = capture2 as SnackbarData?
                val isVisible = key == current
                // A visible item fades in over 150 ms from alpha 0 and scale 0.8; a leaving one
                // fades out over 75 ms.
                val duration = if (isVisible) 150 else 75
                // Delay only when another item is still shown.
                val delay = if (isVisible) {
                    val items = capture3 as List<*>
                    // Example: with two non-null items, the entering one waits 75 ms while the
                    // other fades out; when it is the only item, it starts at once.
                    if (items.filterNotNull().size != 1) 75 else 0
                } else {
                    0
                }
                // Opacity uses linear easing and scale uses FastOutSlowIn, both with the same
                // duration and delay.
                val opacitySpec = tween<Float>(duration, delay, LinearEasing)
                val state = capture4 as FadeInFadeOutState<SnackbarData?>
                val onOpacityFinished = {
                    // Once a leaving item has faded out, only the current one stays in the list.
                    if (key != state.current) {
                        // Removes every entry that carries this key, then invalidates the
                        // recompose scope so the list is composed again; if the scope is null, no
                        // invalidation happens.
                        state.items.removeAll { it.key == key }
                        state.scope?.invalidate()
                    }
                }
                composer.startReplaceableGroup(1016418159)
                composer.startReplaceableGroup(-492369756)
                var opacityValue = composer.rememberedValue()
                if (opacityValue === Composer.Empty) {
                    // The start value is fixed at first composition: 0 for an item that enters, 1
                    // for one that is already leaving. Later animations continue from wherever the
                    // value stands.
                    opacityValue = Animatable(if (!isVisible) 1.0f else 0.0f)
                    composer.updateRememberedValue(opacityValue)
                }
                composer.endReplaceableGroup()
                val opacity = opacityValue as Animatable<Float, AnimationVector1D>
                val opacityAnimation: suspend (kotlinx.coroutines.CoroutineScope) -> Unit = {
                    opacity.animateTo(if (isVisible) 1.0f else 0.0f, opacitySpec)
                    onOpacityFinished()
                }
                // Keyed on isVisible, so the animation restarts whenever the item switches between
                // shown and leaving. onOpacityFinished runs only after animateTo has returned.
                NotificationComposeCalls.launchedEffect(isVisible, opacityAnimation, composer)
                composer.endReplaceableGroup()
                val scaleSpec = tween<Float>(duration, delay, FastOutSlowInEasing)
                composer.startReplaceableGroup(2003504988)
                composer.startReplaceableGroup(-492369756)
                var scaleValue = composer.rememberedValue()
                if (scaleValue === Composer.Empty) {
                    // Scale likewise starts at 0.8 for an entering item and at 1 for a leaving
                    // one.
                    scaleValue = Animatable(if (!isVisible) 1.0f else 0.8f)
                    composer.updateRememberedValue(scaleValue)
                }
                composer.endReplaceableGroup()
                val scale = scaleValue as Animatable<Float, AnimationVector1D>
                val scaleAnimation: suspend (kotlinx.coroutines.CoroutineScope) -> Unit = {
                    scale.animateTo(if (isVisible) 1.0f else 0.8f, scaleSpec)
                }
                NotificationComposeCalls.launchedEffect(isVisible, scaleAnimation, composer)
                composer.endReplaceableGroup()
                // Both animated values are read here, during composition, so each animation frame
                // recomposes this slot.
                val layerModifier = Modifier.graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    alpha = opacity.value,
                )
                // A polite live region lets accessibility services announce the snackbar without
                // interrupting the current announcement.
                val modifier = layerModifier.semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite }
                composer.startReplaceableGroup(733328855)
                val measurePolicy = NotificationComposeCalls.boxPolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippableContent = NotificationComposeCalls.materializer(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                skippableContent(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The children receive only the bits (dirty and 0xe), which belong to their own
                // parameter.
                children(composer, dirty and 0xe)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                Unit
            }

            // Moves the resolved state of the movable content into the slots; a state that can't be
            // resolved raises a runtime error.
            2 -> {
                // The applier and the remember manager are only cast; only the slot writer takes
                // part in the move.
                p1 as Applier<*>
                p2 as SlotWriter
                p3 as RememberManager
                // Resolution goes through the parent context of the composer held in capture2, and
                // capture3 is the reference being moved.
                val parentContext = (capture2 as ComposerImpl).parentContext
                val resolvedState = parentContext.movableContentStateResolve(capture3 as MovableContentStateReference)
                    ?: composeRuntimeError("Could not resolve state for movable content")
                // The anchors of the moved groups are returned, so the scopes under them can be
                // re-owned.
                val anchors = p2.moveIntoGroupFrom(1, resolvedState.slotTable, 2)
                // Recompose scopes under those anchors take the reference's composition as their
                // owner, so later invalidations reach that composition.
                RecomposeScopeImpl.adoptAnchoredScopes(p2, anchors, capture3.composition as RecomposeScopeOwner)
                Unit
            }

            3 -> {
                paddedContent(p1 as PaddingValues, p2 as Composer, (p3 as Number).toInt())
                Unit
            }

            else -> {
                paddedContent(p1 as PaddingValues, p2 as Composer, (p3 as Number).toInt())
                Unit
            }
        }
    }
}

// The cursor drawn over the content: a vertical line of the cursor brush at the transformed
// selection start, kept inside the field, faded by the blink alpha.
private fun ContentDrawScope.cursorDraw(
    cursorAnimation: CursorAnimationState,
    offsetMapping: OffsetMapping,
    value: TextFieldValue,
    state: LegacyTextFieldState,
    cursorBrush: Brush,
) {
    // The content is drawn first, so the cursor line lies on top of it.
    drawContent()
    val cursorAlphaValue = cursorAnimation.cursorAlpha
    // At alpha 0 the blink is in its hidden phase and nothing is drawn.
    if (cursorAlphaValue != 0f) {
        // The selection start is an offset in the original text; it is mapped to the transformed
        // text that the layout holds.
        val transformedSelection = offsetMapping.originalToTransformed(value.selection.start)
        // Without a layout result, the cursor rectangle is empty at the origin, so the line has no
        // length.
        val cursorRect = state.layoutResult?.value?.getCursorRect(transformedSelection) ?: Rect(0f, 0f, 0f, 0f)
        val cursorWidth = DefaultCursorThickness.toPx()
        // The line's centre is kept at least half a width from each edge. Example: a width of 2
        // px, a field of 100 px and a left of 99.5 give 100.5, which is clamped to 99.
        val cursorX = (cursorRect.left + cursorWidth / 2).coerceAtMost(size.width - cursorWidth / 2).coerceAtLeast(cursorWidth / 2)
        drawLine(cursorBrush, Offset(cursorX, cursorRect.top), Offset(cursorX, cursorRect.bottom), cursorWidth, alpha = cursorAlphaValue)
    }
}
