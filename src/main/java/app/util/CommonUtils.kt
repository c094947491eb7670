/*
 * Collects shared helpers in one object: marker constants, a composable text field that works on a
 * plain String, stream closing and copying, a map copy, a trait lookup, partition config
 * resolution, and helpers for debug strings and unwrapping. TextField works in three steps. It
 * folds the caller's change and default masks into two dirty masks and skips when nothing changed.
 * Otherwise it resolves defaults, remembers a FieldValue state, and calls
 * CoreTextFields.coreTextField. Finally it registers a TextFieldRestart. The other helpers stand
 * alone, except that copyStream calls closeQuietly and safeToString calls identityHashHex.
 */
package app.util

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.layout.modifierMaterializerOf
import app.box.BoxPolicies
import app.circle.CircularLayoutRestart
import app.continuation.Resumable
import app.dispatch.DispatchedResumable
import app.errors.ComposeErrors
import app.functions.Callback0
import app.functions.Callback1
import app.functions.Callback3
import app.functions.Callback4
import app.graphics.Colors
import app.graphics.PaintBrush
import app.graphics.SolidBrush
import app.handlers.ValueChangeHandler
import app.input.FieldValue
import app.input.ImeConfig
import app.input.InputTransformation
import app.input.Transformations
import app.interaction.MutableInteractions
import app.internal.Symbol
import app.lambdas.ValueSyncAction
import app.model.ModelShape
import app.model.traits.TextTrait
import app.node.NodeOps
import app.outlined.ComposeHelpers
import app.partitions.PartitionConfig
import app.partitions.PartitionInfo
import app.text.StyledText
import app.text.TextAppearance
import app.text.core.CoreTextFields
import app.text.field.DecorationBoxes
import app.text.field.KeyboardActionSet
import app.text.field.KeyboardConfig
import app.text.field.StateFactory
import app.text.field.TextFieldDefaults
import app.text.field.TextFieldRestart
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.ModifierChain
import app.ui.compose.ComposerHandle
import app.ui.compose.ComposerSentinels
import app.ui.compose.ComposerState
import app.ui.compose.Effects
import app.ui.compose.EqualityPolicies
import app.ui.compose.MutableValueState
import app.ui.compose.NodeApplier
import app.ui.compose.UpdaterScope
import app.ui.compose.ValueState
import app.updates.NodeUpdates
import com.google.android.gms.internal.ads.MapSizing
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedHashMap

object CommonUtils {
    @JvmField
    val RESUME_TOKEN: Symbol = Symbol("RESUME_TOKEN", 7)
    @JvmField
    val REMOVED_TASK: Symbol = Symbol("REMOVED_TASK", 7)
    @JvmField
    val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY", 7)

    @JvmField
    val COMPLETING_ALREADY: Symbol = Symbol("COMPLETING_ALREADY", 7)
    @JvmField
    val COMPLETING_WAITING_CHILDREN: Symbol = Symbol("COMPLETING_WAITING_CHILDREN", 7)
    @JvmField
    val COMPLETING_RETRY: Symbol = Symbol("COMPLETING_RETRY", 7)
    @JvmField
    val TOO_LATE_TO_CANCEL: Symbol = Symbol("TOO_LATE_TO_CANCEL", 7)

    @JvmField
    val SEALED: Symbol = Symbol("SEALED", 7)

    /**
     * Two shared EmptyState instances, one per boolean, so callers can reuse them instead of
     * building new ones.
     */
    @JvmField
    val FALSE: EmptyState = EmptyState(false)
    @JvmField
    val TRUE: EmptyState = EmptyState(true)

    /**
     * Composable text field over a String. The last three Ints are bitmasks: each argument has a
     * 3-bit slot in changed (value through maxLines) or changed1 (minLines onward), and bit n of
     * default marks argument n (value is 0, decorationBox is 15) as omitted so its default is
     * used. Bit 0 of changed is tested separately before defaults are recomputed.
     */
    fun TextField(
        value: String,
        onValueChange: Callback1,
        modifier: ModifierChain,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextAppearance,
        keyboardOptions: KeyboardConfig,
        keyboardActions: KeyboardActionSet,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: InputTransformation,
        onTextLayout: Callback1,
        interactionSource: MutableInteractions,
        cursorBrush: PaintBrush,
        decorationBox: Callback3,
        composer: ComposerHandle,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        // Fails with ClassCastException if the handle is not a ComposerState; every later composer
        // call relies on this cast.
        val composerImpl = composer as ComposerState
        // Opens the restart group that endRestartGroup closes at the end; both calls must run on
        // every path, including the skip path.
        composerImpl.startRestartGroup(945255183)
        var enabledValue = enabled
        var readOnlyValue = readOnly
        var singleLineValue = singleLine
        var maxLinesValue = maxLines
        var minLinesValue = minLines

        // Slot for value is bits 1 to 3: a defaulted value sets 6, an empty caller slot is filled
        // with 4 if the composer reports a change or 2 if not, and a caller-filled slot is kept.
        // Example: changed is 0 and the string differs, so dirty becomes 4.
        var dirty = if ((default and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.changed(value)) 4 else 2) or changed
        } else {
            changed
        }
        // Each later argument uses the next 3-bit slot with the same rule, its "same" and
        // "changed" bits shifted by 3 per slot: onValueChange uses 16 and 32, modifier 128 and
        // 256, enabled 1024 and 2048.
        if ((default and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(onValueChange)) 32 else 16)
        }
        val defaultModifier = default and 4
        if (defaultModifier != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
        }
        val defaultEnabled = default and 8
        if (defaultEnabled != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(enabled)) 2048 else 1024)
        }
        val defaultReadOnly = default and 0x10
        if (defaultReadOnly != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(readOnly)) 16384 else 8192)
        }
        val defaultTextStyle = default and 0x20
        if (defaultTextStyle != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.changed(textStyle)) 131072 else 65536)
        }
        val defaultKeyboardOptions = default and 0x40
        if (defaultKeyboardOptions != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.changed(keyboardOptions)) 1048576 else 524288)
        }
        val defaultKeyboardActions = default and 0x80
        if (defaultKeyboardActions != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0x1c00000) == 0) {
            dirty = dirty or (if (composerImpl.changed(keyboardActions)) 8388608 else 4194304)
        }
        val defaultSingleLine = default and 0x100
        if (defaultSingleLine != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0xe000000) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(singleLine)) 67108864 else 33554432)
        }
        // maxLines has no separate default branch: a defaulted maxLines still gets the "same" bit
        // 0x10000000, and 0x20000000 is set only when it was passed and the composer reports a
        // change.
        if ((changed and 0x70000000) == 0) {
            dirty = dirty or
                (if ((default and 0x200) == 0 && composerImpl.changedInt(maxLines)) 536870912 else 268435456)
        }
        val defaultMinLines = default and 0x400
        // Second mask starts again at slot 0 with minLines, then visualTransformation,
        // onTextLayout, interactionSource, cursorBrush and decorationBox in slots 1 to 5.
        var dirty1 = if (defaultMinLines != 0) {
            changed1 or 6
        } else if ((changed1 and 0xe) == 0) {
            changed1 or (if (composerImpl.changedInt(minLines)) 4 else 2)
        } else {
            changed1
        }
        val defaultVisualTransformation = default and 0x800
        if (defaultVisualTransformation != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x70) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changed(visualTransformation)) 32 else 16)
        }
        val defaultOnTextLayout = default and 0x1000
        if (defaultOnTextLayout != 0) {
            dirty1 = dirty1 or 0x180
        } else if ((changed1 and 0x380) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(onTextLayout)) 256 else 128)
        }
        val defaultInteractionSource = default and 0x2000
        if (defaultInteractionSource != 0) {
            dirty1 = dirty1 or 0xc00
        } else if ((changed1 and 0x1c00) == 0) {
            // Written with a negated test, but the result matches the other slots: 1024 when
            // unchanged and 2048 when changed.
            dirty1 = dirty1 or (if (!composerImpl.changed(interactionSource)) 1024 else 2048)
        }
        val defaultCursorBrush = default and 0x4000
        if (defaultCursorBrush != 0) {
            dirty1 = dirty1 or 0x6000
        } else if ((changed1 and 0xe000) == 0) {
            dirty1 = dirty1 or (if (!composerImpl.changed(cursorBrush)) 8192 else 16384)
        }
        val defaultDecorationBox = default and 0x8000
        if (defaultDecorationBox != 0) {
            dirty1 = dirty1 or 0x30000
        } else if ((changed1 and 0x70000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(decorationBox)) 131072 else 65536)
        }

        val modifier1: ModifierChain
        val textStyle1: TextAppearance
        val keyboardOptions1: KeyboardConfig
        val keyboardActions1: KeyboardActionSet
        val visualTransformation1: InputTransformation
        val onTextLayout1: Callback1
        val interactionSource1: MutableInteractions
        val cursorBrush1: PaintBrush
        val decorationBox1: Callback3
        // The masks keep bit 0 and, in each slot, the low and high bits. Skipping needs every slot
        // to read exactly "low bit set, high bit clear". Example: all arguments unchanged gives 2,
        // 16, 128, and so on, summing to 0x12492492, which equals 306783378. A single changed
        // argument puts 4 in its slot instead, clears the low bit and forces recomposition.
        if ((dirty and 0x5b6db6db) == 306783378 && (0x5b6db and dirty1) == 74898 && composerImpl.canSkip()) {
            // The previous output is kept; the locals take the caller's arguments unchanged so the
            // restart block below still has values to store.
            composerImpl.skipToGroupEnd()
            modifier1 = modifier
            textStyle1 = textStyle
            keyboardOptions1 = keyboardOptions
            keyboardActions1 = keyboardActions
            visualTransformation1 = visualTransformation
            onTextLayout1 = onTextLayout
            interactionSource1 = interactionSource
            cursorBrush1 = cursorBrush
            decorationBox1 = decorationBox
        } else {
            composerImpl.startDefaults()
            // When bit 0 of changed is set and the composer still holds valid defaults, the passed
            // arguments are used as given and no defaults are recomputed.
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd()
                // Drop the change bits of a defaulted maxLines
                dirty = if ((default and 0x200) != 0) dirty and -0x70000001 else dirty
                modifier1 = modifier
                textStyle1 = textStyle
                keyboardActions1 = keyboardActions
                visualTransformation1 = visualTransformation
                onTextLayout1 = onTextLayout
                interactionSource1 = interactionSource
                cursorBrush1 = cursorBrush
                decorationBox1 = decorationBox
                keyboardOptions1 = keyboardOptions
            } else {
                // Defaults are resolved here; singleLine must be settled before maxLines, because
                // the maxLines default depends on it.
                modifier1 = if (defaultModifier != 0) EmptyModifier.INSTANCE else modifier
                if (defaultEnabled != 0) {
                    enabledValue = true
                }
                if (defaultReadOnly != 0) {
                    readOnlyValue = false
                }
                textStyle1 = if (defaultTextStyle != 0) TextAppearance.DEFAULT else textStyle
                keyboardOptions1 = if (defaultKeyboardOptions != 0) KeyboardConfig.DEFAULT else keyboardOptions
                keyboardActions1 = if (defaultKeyboardActions != 0) KeyboardActionSet.DEFAULT else keyboardActions
                if (defaultSingleLine != 0) {
                    singleLineValue = false
                }
                if ((default and 0x200) != 0) {
                    // Example: singleLine omitted becomes false, so an omitted maxLines becomes
                    // Int.MAX_VALUE. The mask -0x70000001 clears maxLines' slot so the derived
                    // value is not reported as caller-supplied.
                    maxLinesValue = if (singleLineValue) 1 else Int.MAX_VALUE
                    dirty = dirty and -0x70000001
                }
                minLinesValue = if (defaultMinLines != 0) 1 else minLinesValue
                visualTransformation1 =
                    if (defaultVisualTransformation != 0) Transformations.NONE else visualTransformation
                onTextLayout1 = if (defaultOnTextLayout != 0) TextFieldDefaults.ON_TEXT_LAYOUT else onTextLayout
                if (defaultInteractionSource != 0) {
                    // An omitted interaction source reuses the one remembered in this group, or
                    // takes one from rememberInteractions on first composition, so the same source
                    // survives recompositions.
                    composerImpl.startReplaceableGroup(-492369756)
                    val remembered = composerImpl.rememberedValue()
                    val source = if (remembered === ComposerSentinels.EMPTY) {
                        ComposeHelpers.rememberInteractions(composerImpl)
                    } else {
                        remembered
                    }
                    composerImpl.end(false)
                    interactionSource1 = source as MutableInteractions
                } else {
                    interactionSource1 = interactionSource
                }
                cursorBrush1 = if (defaultCursorBrush != 0) SolidBrush(Colors.BLACK) else cursorBrush
                decorationBox1 = if (defaultDecorationBox != 0) DecorationBoxes.DEFAULT else decorationBox
            }
            composerImpl.endDefaults()

            // The FieldValue state is created once, from the first string seen; later strings
            // reach it only through the sync action below.
            composerImpl.startReplaceableGroup(-492369756)
            var stateHolder = composerImpl.rememberedValue()
            val empty = ComposerSentinels.EMPTY
            if (stateHolder === empty) {
                stateHolder = StateFactory.mutableStateOf(FieldValue(value, 0L, 6), EqualityPolicies.STRUCTURAL)
                composerImpl.updateRememberedValue(stateHolder)
            }
            composerImpl.end(false)
            val textFieldValueState: ValueState = stateHolder as MutableValueState
            // A new FieldValue is built from the current string but keeps the stored selection and
            // composition, so the cursor position survives when the caller passes new text.
            val currentValue = textFieldValueState.getValue() as FieldValue
            val selection = currentValue.selection
            val textFieldValue = FieldValue(StyledText(value, null, 6), selection, currentValue.composition)

            // The sync action is rebuilt whenever the built value or the state object changes,
            // then handed to Effects.sideEffect instead of writing the state during composition.
            composerImpl.startReplaceableGroup(511388516)
            val syncInvalid = composerImpl.changed(textFieldValue) or composerImpl.changed(textFieldValueState)
            var syncAction = composerImpl.rememberedValue()
            if (syncInvalid || syncAction === empty) {
                syncAction = ValueSyncAction(textFieldValue, 3, textFieldValueState)
                composerImpl.updateRememberedValue(syncAction)
            }
            composerImpl.end(false)
            Effects.sideEffect(syncAction as Callback0, composerImpl)

            // A new state holding the latest string replaces the old one whenever value changes;
            // it is one of the inputs to the change handler below.
            composerImpl.startReplaceableGroup(1157296644)
            val valueChanged = composerImpl.changed(value)
            var lastValueHolder = composerImpl.rememberedValue()
            if (valueChanged || lastValueHolder === empty) {
                lastValueHolder = StateFactory.mutableStateOf(value, EqualityPolicies.STRUCTURAL)
                composerImpl.updateRememberedValue(lastValueHolder)
            }
            composerImpl.end(false)
            val lastTextValue = lastValueHolder as MutableValueState

            val imeOptions = ImeConfig(
                singleLineValue,
                keyboardOptions1.capitalization,
                keyboardOptions1.autoCorrect,
                keyboardOptions1.keyboardType,
                keyboardOptions1.imeAction,
            )
            // singleLine overrides the line limits and soft wrap. Example: singleLine true with
            // maxLines 5 and minLines 3 passes 1 and 1 and disables soft wrap.
            val softWrap = !singleLineValue
            val minLinesResolved = if (singleLineValue) 1 else minLinesValue
            val maxLinesResolved = if (singleLineValue) 1 else maxLinesValue

            // The handler is rebuilt when the state, the last-string holder or onValueChange
            // changes, so it never keeps an old callback or stale state.
            composerImpl.startReplaceableGroup(1618982084)
            val handlerInvalid = composerImpl.changed(textFieldValueState) or
                composerImpl.changed(lastTextValue) or
                composerImpl.changed(onValueChange)
            var handler = composerImpl.rememberedValue()
            if (handlerInvalid || handler === empty) {
                handler = ValueChangeHandler(onValueChange, textFieldValueState, lastTextValue, 10)
                composerImpl.updateRememberedValue(handler)
            }
            composerImpl.end(false)
            val onFieldValueChange = handler as Callback1

            // Shifting changed1 by 9 moves its slots to the positions the core call expects.
            // Example: visualTransformation's 0x70 becomes 0xe000 and cursorBrush's 0xe000 becomes
            // 0x1c00000. textStyle moves down by 6, from 0x70000 to 0x1c00. keyboardActions moves
            // down by 15, from 0x1c00000 to 0x380. The slots for value and onValueChange are left
            // zero.
            val shifted = dirty1 shl 9
            CoreTextFields.coreTextField(
                textFieldValue,
                onFieldValueChange,
                modifier1,
                textStyle1,
                visualTransformation1,
                onTextLayout1,
                interactionSource1,
                cursorBrush1,
                softWrap,
                maxLinesResolved,
                minLinesResolved,
                imeOptions,
                keyboardActions1,
                enabledValue,
                readOnlyValue,
                decorationBox1,
                composerImpl,
                (dirty and 0x380) or ((dirty shr 6) and 0x1c00) or (shifted and 0xe000) or
                    (shifted and 0x70000) or (0x380000 and shifted) or (shifted and 0x1c00000),
                (dirty and 0xe000) or (((dirty shr 15) and 0x380) or (dirty and 0x1c00)) or (dirty1 and 0x70000),
                0,
            )
        }
        // A null scope means no restart is registered. Otherwise the restart stores the resolved
        // arguments together with the original three masks, so a re-run sees the same default
        // bits.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = TextFieldRestart(
                value,
                onValueChange,
                modifier1,
                enabledValue,
                readOnlyValue,
                textStyle1,
                keyboardOptions1,
                keyboardActions1,
                singleLineValue,
                maxLinesValue,
                minLinesValue,
                visualTransformation1,
                onTextLayout1,
                interactionSource1,
                cursorBrush1,
                decorationBox1,
                changed,
                changed1,
                default,
            )
        }
    }

    // دالة إغلاق الـ InputStream أو OutputStream بأمان
    fun closeQuietly(closeable: Closeable?) {
        // A null argument does nothing. Only IOException is caught, so any other exception thrown
        // by close still reaches the caller.
        try {
            closeable?.close()
        } catch (e: IOException) {
            // إهمال الأخطاء أثناء الإغلاق
        }
    }

    /**
     * Copies in chunks until read returns -1 and returns the count of bytes written. Example: a
     * 2500-byte stream with full reads gives 1024, 1024 and 452, returning 2500. The output is not
     * flushed here.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream, close: Boolean): Long {
        var totalWrote = 0L

        val buffer = ByteArray(1024)
        var read: Int

        try {
            while (input.read(buffer, 0, buffer.size).also { read = it } != -1) {
                totalWrote += read
                output.write(buffer, 0, read)
            }
        } finally {
            // With close set, both streams are closed even when read or write throws; the
            // exception still propagates and no count is returned. With close false, the caller
            // keeps ownership of both streams.
            if (close) {
                closeQuietly(input)
                closeQuietly(output)
            }
        }

        return totalWrote
    }

    /**
     * Keeps the source's iteration order and gives each key a new mutable list, so later changes
     * to the copy's lists leave the source lists untouched; keys and elements are shared, not
     * copied.
     */
    fun <K, V> Map<K, List<V>>.copyToLinkedMap(): LinkedHashMap<K, List<V>> {
        val map = LinkedHashMap<K, List<V>>(MapSizing.mapCapacity(size))

        for (entry in entries) {
            map[entry.key] = entry.value.toMutableList()
        }

        return map
    }

    /**
     * Uses the identity hash, not hashCode, so an overridden hashCode has no effect; null yields
     * "0".
     */
    fun identityHashHex(obj: Any?) =
        Integer.toHexString(System.identityHashCode(obj))

    fun ModelShape.requireTraitValue(): String {
        // The class must match exactly, so subclasses of TextTrait are not found; with several
        // matches the first one wins.
        val trait = traits.firstOrNull { it.javaClass == TextTrait::class.java }

        // A missing trait raises IllegalArgumentException with a message naming the shape.
        require(trait != null) {
            "Expected to find trait ${TextTrait::class}" +
                " in " +
                "$this but was not present."
        }

        return (trait as TextTrait).value
    }

    /**
     * Lookup order: a null id returns null. Next comes the first partition whose regions contain
     * the id as a key, merged with its defaults. Then the first partition whose regionPattern
     * matches. Then the partition with id "aws". If none of these is found, the result is null.
     */
    fun resolvePartitionValue(partitionId: String?, partitions: List<PartitionInfo>): PartitionConfig? {
        if (partitionId != null) {
            val explicit = partitions.firstOrNull { partitionId in it.regions }
            if (explicit != null) {
                val override = explicit.regions[partitionId]!!
                val defaults = explicit.baseConfig
                // Values missing from the region entry fall back to the partition defaults
                return PartitionConfig(
                    override.name ?: defaults.name,
                    override.dnsSuffix ?: defaults.dnsSuffix,
                    override.dualStackDnsSuffix ?: defaults.dualStackDnsSuffix,
                    override.supportsFips ?: defaults.supportsFips,
                    override.supportsDualStack ?: defaults.supportsDualStack,
                )
            }

            // The fallback returns baseConfig as it is, with no region override. Example: an id
            // absent from every regions map that matches partition B's pattern yields B's
            // baseConfig.
            val matched = partitions.firstOrNull { it.regionPattern.matches(partitionId) }
                ?: partitions.firstOrNull { it.id == "aws" }
            return matched?.baseConfig
        }

        return null
    }

    /**
     * A DispatchedResumable uses its own toString. Any other value gives its toString plus "@" and
     * its identity hash in hex. If toString throws, the class name is used in its place.
     */
    fun safeToString(completion: Resumable): String =
        if (completion is DispatchedResumable) completion.toString() else
            runCatching {
                "${completion}@${identityHashHex(completion)}"
            }.getOrElse { completion.javaClass.name + "@" + identityHashHex(completion) }

    /**
     * Returns the box's state, or the argument itself when it is not a StateBox. A StateBox whose
     * state is null is returned as it is, because the elvis operator falls back to v.
     */
    fun unwrapWrapper(v: Any?): Any? = (v as? StateBox)?.run { state } ?: v
}
