/*
 * Collects top-level helpers for Compose layout and text, the composables of a notification
 * screen, a SigV4 auth option builder, collection and range helpers, and a base decoder for
 * kotlinx.serialization. The constraint helpers build on coerceInRange and constraintsOf: sizes
 * and single bounds are clamped into a Constraints, while constrainConstraints and
 * offsetConstraints build new Constraints that pass through constraintsOf's checks.
 * NotificationScreen collects its view model's flows and passes callbacks down through
 * NotificationList to NotificationItem, where a swipe deletes the item. BaseDecoder sends element
 * reads to primitive reads and sends most primitive reads to decodeValue, which subclasses must
 * override or the read fails.
 */
package app.auth.util

import android.app.Activity
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DismissValue
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberDismissState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.createConstraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import aws.smithy.kotlin.runtime.auth.AuthOption
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel
import app.notification.Notification
import dialog.NotificationDialog
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import swipe.SwipeToDismissItem
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.math.abs

@JvmField
var cachedImageVector: ImageVector? = null

/**
 * Creates [Constraints] restricting the width to [minWidth]..[maxWidth] and the height to
 * [minHeight]..[maxHeight].
 *
 * An [IllegalArgumentException] will be thrown if:
 *  * [minWidth] or [minHeight] is negative
 *  * [maxHeight] is less than [minHeight]
 *  * [maxWidth] is less than [minWidth]
 */
fun constraintsOf(
    minWidth: Int = 0,
    maxWidth: Int = Int.MAX_VALUE,
    minHeight: Int = 0,
    maxHeight: Int = Int.MAX_VALUE
): Constraints {
    // The checks run in this order, so constraintsOf(minWidth = 10, maxWidth = 5) fails on the
    // width order first, while minWidth = -5, maxWidth = -1 passes the order check and fails only
    // on the non-negative check.
    require(maxWidth >= minWidth) {
        "maxWidth($maxWidth) must be >= than minWidth($minWidth)"
    }
    require(maxHeight >= minHeight) {
        "maxHeight($maxHeight) must be >= than minHeight($minHeight)"
    }
    require(minWidth >= 0 && minHeight >= 0) {
        "minWidth($minWidth) and minHeight($minHeight) must be >= 0"
    }
    // The Int.MAX_VALUE defaults equal Constraints.Infinity, so omitted maxima mean an unbounded
    // dimension.
    return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationItem(
    notification: Notification,
    onOpenNotification: (Notification) -> Unit,
    onDeleteNotification: (Notification) -> Unit
) {
    // rememberDismissState keeps the confirm lambda from the first composition, so the lambda
    // reads this holder to delete the notification of the latest recomposition rather than the one
    // it first captured.
    val currentNotification = rememberUpdatedState(notification)
    // Any value other than Default, whichever way the swipe went, deletes the notification, and
    // returning true accepts every state change, Default included.
    val dismissState = rememberDismissState(confirmStateChange = { dismissValue ->
        if (dismissValue != DismissValue.Default) {
            onDeleteNotification(currentNotification.value)
        }
        true
    })
    SwipeToDismissItem(dismissState) {
        NotificationCard(notification, onOpenNotification)
    }
}

@Composable
fun NotificationList(
    notifications: List<Notification>,
    onOpenNotification: (Notification) -> Unit,
    onDeleteNotification: (Notification) -> Unit
) {
    // An empty list adds a padded message above the LazyColumn, which is still composed and simply
    // has no items.
    if (notifications.isEmpty()) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(stringResource(R.string.Notifications_empty))
        }
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keys tie each item's remembered state, its dismiss state included, to notificationId, so
        // removing or reordering items keeps state with the right notification; LazyColumn
        // requires these keys to be unique.
        items(notifications, key = { it.notificationId }) { notification ->
            NotificationItem(notification, onOpenNotification, onDeleteNotification)
        }
    }
}

@Composable
fun NotificationScreen(
    navigateBack: () -> Unit,
    navigateToQuestionPlay: (String) -> Unit,
    modifier: Modifier = Modifier,
    model: NotificationViewModel = hiltViewModel()
) {
    // This flow is collected without an initial value, so it must already hold a current value;
    // the next two start from an empty list and null until their first emission.
    val isDialogVisible by model.isDialogVisible.collectAsState()
    val notifications by model.notifications.collectAsState(initial = emptyList())
    val dialogNotification by model.dialogNotification.collectAsState(initial = null)
    // The screen must be hosted where LocalContext is the Activity itself, because any other
    // context fails this cast with a ClassCastException.
    val activity = LocalContext.current as Activity
    // The texts are resolved here, during composition, because the view model's callbacks take
    // plain strings and cannot call stringResource themselves.
    val playStoreUrl = stringResource(R.string.Common_PlayStore_URL)
    val promoActivationText = stringResource(R.string.Purchase_Promo_Activation)
    val buyErrorText = stringResource(R.string.Purchase_Buy_Error)
    val webviewErrorText = stringResource(R.string.Webview_Error)
    // The view model builds the dialog's close and whosnext:// link actions.
    NotificationDialog(
        model.onDialogDismiss(webviewErrorText, activity),
        model.onDialogConfirm(
            activity,
            playStoreUrl,
            navigateToQuestionPlay,
            promoActivationText,
            buyErrorText
        ),
        isDialogVisible,
        dialogNotification
    )
    Scaffold(topBar = { NotificationsTopAppBar(navigateUp = navigateBack) }) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Opening a notification needs the activity as well, while deleting needs only the
            // notification.
            NotificationList(
                notifications = notifications,
                onOpenNotification = { model.openNotification(it, activity) },
                onDeleteNotification = { model.deleteNotification(it) }
            )
        }
    }
}

/**
 * Bounds of the cursor at [cursorOffset], one cursor thickness wide, mirrored against
 * [textFieldWidth] when [rtl] is set.
 */
fun cursorRectInScroller(
    measureScope: MeasureScope,
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect {
    // Without a layout result the cursor falls back to Rect.Zero, which places it at the start, or
    // against the right edge when rtl is set.
    val cursorRect = if (textLayoutResult != null) {
        // cursorOffset counts characters of the original text, and the layout was built from the
        // transformed text, so the offset is mapped before the lookup.
        textLayoutResult.getCursorRect(transformedText.offsetMapping.originalToTransformed(cursorOffset))
    } else {
        Rect.Zero
    }
    val thickness = with(measureScope) { DefaultCursorThickness.roundToPx() }
    // Only the cursor's left edge is used, and the width is always one thickness; with
    // textFieldWidth 100, left 20 and thickness 2, rtl gives 78..80 and ltr gives 20..22.
    val left = if (rtl) textFieldWidth - cursorRect.left - thickness else cursorRect.left
    val right = if (rtl) textFieldWidth - cursorRect.left else thickness + cursorRect.left
    return Rect(left, cursorRect.top, right, cursorRect.bottom)
}

/**
 * True when the summed distances between the centers of consecutive nodes are larger
 * horizontally than vertically.
 */
fun isMostlyHorizontal(nodes: ArrayList<SemanticsNode>): Boolean {
    // With fewer than two nodes there is no distance to compare, and the layout counts as
    // horizontal.
    if (nodes.size < 2) {
        return true
    }
    // Each consecutive pair gives the absolute x and y distances between their centers in root
    // coordinates.
    val deltas = nodes.zipWithNext { previous, current ->
        Offset(
            abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
            abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
        )
    }
    // For centers (0,0), (10,2) and (20,0) the deltas are (10,2) and (10,2), which sum to (10,4).
    val total = if (deltas.size == 1) {
        deltas.first()
    } else {
        deltas.reduce { sum, delta -> sum + delta }
    }
    // The comparison is strict, so equal totals count as not horizontal.
    return total.y < total.x
}

/**
 * A NaN receiver fails the comparison and is returned unchanged, and the same holds for atMost.
 */
fun Float.atLeast(minimumValue: Float): Float = if (this < minimumValue) minimumValue else this

fun Long.atLeast(minimumValue: Long): Long = if (this < minimumValue) minimumValue else this

fun Float.atMost(maximumValue: Float): Float = if (this > maximumValue) maximumValue else this

/**
 * The range is checked before the value, so an inverted range throws even when the value would
 * fit; for example 15.0.coerceInRange(0.0, 10.0) returns 10.0, and NaN passes both comparisons and
 * comes back as NaN.
 */
fun Double.coerceInRange(minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Float.coerceInRange(minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Callers pass Constraints bounds here, whose minimum never exceeds the maximum, so those calls
 * cannot throw.
 */
fun Int.coerceInRange(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Long.coerceInRange(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Comparisons go through the range's own lessThanOrEquals; the first case fires only when the
 * value is strictly below start, so (-1.0).coerceInRange(0.0..1.0) gives 0.0, and a range whose
 * start lies above its end is empty and throws.
 */
fun <T : Comparable<T>> T.coerceInRange(range: ClosedFloatingPointRange<T>): T {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    }
    return when {
        range.lessThanOrEquals(this, range.start) && !range.lessThanOrEquals(range.start, this) -> range.start
        range.lessThanOrEquals(range.endInclusive, this) && !range.lessThanOrEquals(this, range.endInclusive) ->
            range.endInclusive
        else -> this
    }
}

@Composable
fun InteractionSource.collectPressedAsState(): State<Boolean> {
    // This state is what the caller receives, and it is updated in place by the collector below.
    val isPressed = remember { mutableStateOf(false) }
    // Keying on the source restarts the collection with a fresh list of presses whenever a
    // different InteractionSource is used.
    LaunchedEffect(this) {
        // Tracking every outstanding press keeps the state true until the last of several
        // overlapping presses is released or cancelled.
        val presses = mutableListOf<PressInteraction.Press>()
        interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> presses.add(interaction)
                is PressInteraction.Release -> presses.remove(interaction.press)
                is PressInteraction.Cancel -> presses.remove(interaction.press)
            }
            // Other interaction types leave the list unchanged but still rewrite the same value.
            isPressed.value = presses.isNotEmpty()
        }
    }
    return isPressed
}

/**
 * Each dimension is clamped on its own; with a width range of 0..100, a size 150 wide comes back
 * 100 wide.
 */
fun constrainSize(constraints: Constraints, size: IntSize): IntSize =
    IntSize(
        size.width.coerceInRange(constraints.minWidth, constraints.maxWidth),
        size.height.coerceInRange(constraints.minHeight, constraints.maxHeight)
    )

/**
 * Each bound of otherConstraints is clamped into constraints, so width 0..300 against 50..200
 * gives 50..200; clamping keeps min not above max, so constraintsOf accepts the result.
 */
fun constrainConstraints(constraints: Constraints, otherConstraints: Constraints): Constraints =
    constraintsOf(
        otherConstraints.minWidth.coerceInRange(constraints.minWidth, constraints.maxWidth),
        otherConstraints.maxWidth.coerceInRange(constraints.minWidth, constraints.maxWidth),
        otherConstraints.minHeight.coerceInRange(constraints.minHeight, constraints.maxHeight),
        otherConstraints.maxHeight.coerceInRange(constraints.minHeight, constraints.maxHeight)
    )

fun constrainHeight(constraints: Constraints, height: Int): Int =
    height.coerceInRange(constraints.minHeight, constraints.maxHeight)

fun constrainWidth(constraints: Constraints, width: Int): Int =
    width.coerceInRange(constraints.minWidth, constraints.maxWidth)

@Composable
fun rememberFabElevation(): FloatingActionButtonElevation {
    // Dp elevations for the resting, pressed, hovered and focused states, in the order the
    // defaults expect.
    val defaultElevation = 6.dp
    val pressedElevation = 12.dp
    val hoveredElevation = 8.dp
    val focusedElevation = 8.dp
    // The defaults remember the elevation object keyed on these constants, so it is created once
    // and reused on recomposition.
    return FloatingActionButtonDefaults.elevation(defaultElevation, pressedElevation, hoveredElevation, focusedElevation)
}

/**
 * A node counts as tracked when its semantics carry collection info or a selectable group, either
 * one being enough.
 */
fun hasTrackedSemantics(node: SemanticsNode): Boolean =
    node.config.getOrNull(SemanticsProperties.CollectionInfo) != null || node.config.getOrNull(SemanticsProperties.SelectableGroup) != null

/**
 * Always throws IllegalStateException, but its return type is Unit, so the compiler does not treat
 * code after a call as unreachable.
 */
fun throwInvalidApplier() {
    throw IllegalStateException("Invalid applier")
}

/** Checks whether [size] lies within the width and height bounds of [constraints]. */
fun constraintsContain(constraints: Constraints, size: IntSize): Boolean {
    val width = size.width
    if (constraints.minWidth <= width && width <= constraints.maxWidth) {
        val height = size.height
        if (constraints.minHeight <= height && height <= constraints.maxHeight) {
            return true
        }
    }
    return false
}

/** Shifts all bounds by the given amounts, keeping them non-negative and leaving infinite maxima alone. */
fun offsetConstraints(horizontal: Int = 0, vertical: Int = 0, constraints: Constraints): Constraints {
    // Negative amounts shrink the bounds, and each result is floored at 0; with a width range of
    // 10..50 and horizontal -20, the minimum becomes 0 and the maximum 30.
    var minWidth = constraints.minWidth + horizontal
    if (minWidth < 0) {
        minWidth = 0
    }
    var maxWidth = constraints.maxWidth
    // An infinite maximum is skipped, so it stays infinite and is not turned into a finite or
    // overflowing value.
    if (maxWidth != Int.MAX_VALUE) {
        maxWidth += horizontal
        if (maxWidth < 0) {
            maxWidth = 0
        }
    }
    var minHeight = constraints.minHeight + vertical
    if (minHeight < 0) {
        minHeight = 0
    }
    var maxHeight = constraints.maxHeight
    if (maxHeight != Int.MAX_VALUE) {
        maxHeight += vertical
        if (maxHeight < 0) {
            maxHeight = 0
        }
    }
    return constraintsOf(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Builds a CompositionContext from the current composer, through which another composition can be
 * attached at this point; the call is internal Compose API, hence the opt-in.
 */
@OptIn(InternalComposeApi::class)
@Composable
fun rememberParentCompositionContext(): CompositionContext = currentComposer.buildContext()

@Composable
fun rememberStateHolder(): SaveableStateHolder {
    // The holder is saved with its own saver and takes LocalSaveableStateRegistry as its parent
    // registry.
    return rememberSaveableStateHolder()
}

fun createSigV4Option(
    serviceName: String? = null,
    regionName: String? = null,
    disableDoubleEncoding: Boolean? = null,
): AuthOption {
    // Only when all three are null does the option get empty attributes; any non-null argument
    // takes the mutable path, even if it turns out to add nothing.
    val attributes = if (serviceName == null && regionName == null && disableDoubleEncoding == null) {
        emptyAttributes()
    } else {
        val mutableAttributes = mutableAttributes()
        // Blank names are skipped, so createSigV4Option(regionName = "", disableDoubleEncoding =
        // true) carries only UseDoubleUriEncode set to false.
        if (!regionName.isNullOrBlank()) {
            mutableAttributes[AwsSigningAttributes.SigningRegion] = regionName
        }
        if (!serviceName.isNullOrBlank()) {
            mutableAttributes[AwsSigningAttributes.SigningService] = serviceName
        }
        // The attribute holds the inverse of the flag.
        if (disableDoubleEncoding != null) {
            mutableAttributes[AwsSigningAttributes.UseDoubleUriEncode] = !disableDoubleEncoding
        }
        mutableAttributes
    }

    // All options share this scheme id and differ only in their signing attributes.
    return AuthOption(AuthSchemeId("aws.auth#sigv4"), attributes)
}

fun IntProgression.withStep(step: Int): IntProgression {
    // The new step must be positive; its sign is taken from the receiver, so (10 downTo
    // 0).withStep(3) yields 10, 7, 4, 1.
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Empty and single-element lists get compact immutable forms; larger lists are copied first, so
 * later changes to the receiver do not show through.
 */
fun <T> ArrayList<T>.toReadOnlyList(): List<T> =
    when (size) {
        0 -> emptyList()
        1 -> Collections.singletonList(first())
        else -> Collections.unmodifiableList(ArrayList(this))
    }

fun <K, V> Map<K, V>.toReadOnlyMap(): Map<K, V> =
    when (size) {
        // The LinkedHashMap copy keeps the source's iteration order and shields the result from
        // later changes to the receiver.
        0 -> emptyMap()
        1 -> {
            val entry = entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }

fun Int.rangeBefore(to: Int): IntRange {
    // Int.MIN_VALUE has no predecessor, since to - 1 would wrap to Int.MAX_VALUE, so that case
    // returns an empty range; for instance 3.rangeBefore(3) gives the empty range 3..2.
    if (to <= Int.MIN_VALUE) {
        return IntRange.EMPTY
    }
    return this..(to - 1)
}

/**
 * Decoder that reads primitives through the abstract decode methods; values without a
 * dedicated method cannot be retrieved.
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class BaseDecoder : Decoder, CompositeDecoder {

    /**
     * The enum index is read through decodeValue and cast, so a subclass whose decodeValue returns
     * anything but an Int fails here with a ClassCastException.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeValue() as Int

    /**
     * Returns null without reading anything from the input.
     */
    override fun decodeNull(): Nothing? = null

    /**
     * Element reads ignore the descriptor and index and read the next primitive in sequence.
     */
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeString(): String = decodeValue() as String

    override fun decodeFloat(): Float = decodeValue() as Float

    override fun decodeDouble(): Double = decodeValue() as Double

    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Nested structures are read through this same instance, and endStructure does nothing, so the
     * input is read as one flat sequence; decodeElementIndex is not implemented here and is left
     * to subclasses.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    /**
     * The fallback for every read routed through decodeValue; a subclass must override it or those
     * reads throw SerializationException.
     */
    open fun decodeValue(): Any =
        throw SerializationException("${this::class} can't retrieve untyped values")

    /**
     * The inline element is decoded with its own element descriptor, and decodeInline returns this
     * decoder again.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeBoolean(): Boolean = decodeValue() as Boolean

    /**
     * Always reports a present value, so every nullable read treats the value as not null unless a
     * subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    /**
     * previousValue is ignored, so each element is decoded afresh rather than merged into an
     * existing value.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun decodeChar(): Char = decodeValue() as Char

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    /**
     * The deserializer drives the reads, calling back into this decoder for each primitive and
     * structure.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        // Because decodeNotNullMark returns true here, decodeNull is reached only if a subclass
        // overrides it to report a missing value.
        return if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) {
            decodeNull()
        } else {
            decodeSerializableValue(deserializer)
        }
    }

    /**
     * The four integer reads do not go through decodeValue, and each subclass must supply them.
     */
    abstract override fun decodeShort(): Short

    abstract override fun decodeLong(): Long

    abstract override fun decodeInt(): Int

    abstract override fun decodeByte(): Byte
}
