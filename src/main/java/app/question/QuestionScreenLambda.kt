/*
 * Composable lambda with two modes chosen by switchId. Mode 0 calls editItemsContent again,
 * passing the saved flags through updateChangedFlags. Any other switchId lays out a column with 16
 * dp horizontal padding, creating or reusing its layout node directly, and places editItemsContent
 * inside it with flags rebuilt from extraFlags and extraFlags1. The file-level suppression lets it
 * call runtime members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.question

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

class QuestionScreenLambda(
    private val state: QuestionUiState,
    private val onSelect: (Long) -> Unit,
    private val onDismiss: (Long, String) -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onClear: (String) -> Unit,
    private val onNext: (String) -> Unit,
    private val onBack: (String) -> Unit,
    private val suggestionsProvider: (String, Int, (List<String>) -> Unit) -> Unit,
    private val items: List<String>,
    private val flags: Boolean,
    private val onFocus: () -> Unit,
    private val onBlur: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val onDone: () -> Unit,
    private val focusRequester: FocusRequester,
    private val extraFlags: Int,
    private val extraFlags1: Int,
    private val switchId: Int
) : Function2<Composer, Int, Unit> {

    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when (switchId) {
            // Recomposition of the editor content with updated change flags
            0 -> QuestionComposeCalls.editItemsContent(
                state, onSelect, onDismiss, onSubmit, onClear, onNext, onBack, suggestionsProvider, items, flags,
                onFocus, onBlur, onValueChange, onDone, focusRequester, composer,
                updateChangedFlags(extraFlags or 1),
                updateChangedFlags(extraFlags1)
            )
            else -> {
                // Skips only when the caller's flags show no change and the composer allows it:
                // changed 2 gives 2 and 11 = 2 and may skip, while changed 3 gives 3 and never
                // does. Returning here opens no group, so nothing is left to close.
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val columnModifier = Modifier.padding(horizontal = 16.dp)
                // Column layout holding the editor content
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = QuestionComposeCalls.columnPolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippableContent = QuestionComposeCalls.materializer(columnModifier)
                // The node below is a ComposeUiNode, so the composer must be driving an Applier;
                // invalidApplier throws otherwise.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A new node is created on the first composition; later runs step onto the
                // existing node, so its state is kept.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Updater.set applies a value to the node only when it differs from the last one
                // recorded, so an unchanged policy causes no node update.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is remembered in a slot and reapplied to the node only when
                // inserting or when it no longer matches.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // Applies the padding modifier to the node before its children are composed.
                skippableContent.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val shiftedLeft = extraFlags1 shl 12
                val shiftedRight = extraFlags1 shr 15
                // Both flag values are built by shifting and masking bits of extraFlags and
                // extraFlags1; with both 0, the first value is 0x8000008 and the second is 0.
                QuestionComposeCalls.editItemsContent(
                    state, onSelect, onDismiss, onSubmit, onClear, onNext, onBack, suggestionsProvider, items, flags,
                    onFocus, onBlur, onValueChange, onDone, focusRequester, composer,
                    ((extraFlags shr 18) and 0x70) or 0x8000008 or ((extraFlags shr 21) and 0x380) or
                        ((extraFlags shr 9) and 0x1c00) or (shiftedLeft and 0xe000) or (shiftedLeft and 0x70000) or
                        ((extraFlags shr 6) and 0x380000) or (0x1c00000 and (extraFlags shl 6)) or
                        ((extraFlags1 shl 15) and 0x70000000),
                    (shiftedRight and 0x380) or ((shiftedRight and 0xe) or (shiftedRight and 0x70)) or
                        ((extraFlags1 shr 18) and 0x1c00) or ((extraFlags1 shr 12) and 0xe000)
                )
                // Closes in reverse order of opening: the inner content group, the node, then the
                // two outer groups. A missing or reordered end call would corrupt the composer's
                // group structure.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
