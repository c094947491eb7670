/*
 * Draws the content of an exposed dropdown box: an outlined text field anchored to the box, with a
 * suggestion menu beneath it. Each handler the field needs (Done, Go and Next keys, focus changes,
 * value changes) is cached in the composer and rebuilt only when a value it captures changes. The
 * shared expanded state ties the parts together: the Done and Go actions clear it, and the menu
 * shows only while it is true and options is non-empty.
 */
package app.question

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.content.ListItem
import app.content.StateUpdateCallback
import app.expand.ExpandAction
import app.focus.FocusChangeHandler
import app.state.TrailingIconContent

@OptIn(ExperimentalMaterial3Api::class)
class ExposedAnswerDropdown(
    private val keyboardController: SoftwareKeyboardController?,
    private val expanded: MutableState<Boolean>,
    private val onExpandChange: () -> Unit,
    private val flags: Int,
    private val item: ListItem,
    private val focusRequester: FocusRequester,
    private val selected: MutableState<Boolean>,
    private val onSelect: (Boolean) -> Unit,
    private val suggestionsProvider: (Long, String, Boolean) -> Unit,
    private val options: List<String>,
    private val onItemClick: (Long) -> Unit
) : Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ExposedDropdownMenuBoxScope, composer: Composer, changed: Int) {
        val keyboardOptions = KeyboardOptions.Default

        // rememberedValue reads the next slot by position, and Composer.Empty marks a first run.
        // Every group below must keep this order and must never be skipped conditionally, or later
        // groups would read the wrong slot.
        composer.startReplaceableGroup(511388516)
        val doneKeysChanged = composer.changed(keyboardController) or composer.changed(expanded)
        var onDone = composer.rememberedValue()
        if (doneKeysChanged || onDone === Composer.Empty) {
            // Done and Go get separate instances with different switchId values, though both hide
            // the keyboard and clear expanded.
            onDone = HideKeyboardAndResetAction(keyboardController, expanded, 0)
            composer.updateRememberedValue(onDone)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(511388516)
        val goKeysChanged = composer.changed(keyboardController) or composer.changed(expanded)
        var onGo = composer.rememberedValue()
        if (goKeysChanged || onGo === Composer.Empty) {
            onGo = HideKeyboardAndResetAction(keyboardController, expanded, 1)
            composer.updateRememberedValue(onGo)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1157296644)
        val expandChanged = composer.changed(onExpandChange)
        var onNext = composer.rememberedValue()
        if (expandChanged || onNext === Composer.Empty) {
            // Keyed only on onExpandChange, since that is the one value this action captures.
            onNext = ExpandAction(onExpandChange, 3)
            composer.updateRememberedValue(onNext)
        }
        composer.endReplaceableGroup()

        // These casts hold only because each slot contains the action stored above; any other type
        // in a slot would throw ClassCastException here.
        val keyboardActions = KeyboardActions(
            onDone = onDone as KeyboardActionScope.() -> Unit,
            onGo = onGo as KeyboardActionScope.() -> Unit,
            onNext = onNext as KeyboardActionScope.() -> Unit
        )
        // item.title is read on each run, so the field shows whatever item holds at composition.
        val text = item.title
        // menuAnchor is reachable only inside the box scope, so the chain starts there before the
        // focus requester and width are added.
        val anchoredModifier = with(scope) {
            Modifier.fillMaxWidth().menuAnchor()
        }.focusRequester(focusRequester).width(48.dp)

        // Focus handler is remembered against all of its captured values
        composer.startReplaceableGroup(-568225417)
        var focusKeysChanged = false
        for (key in arrayOf(selected, onSelect, expanded, item)) {
            focusKeysChanged = focusKeysChanged or composer.changed(key)
        }
        var onFocusChange = composer.rememberedValue()
        if (focusKeysChanged || onFocusChange === Composer.Empty) {
            onFocusChange = FocusChangeHandler(onSelect, item, selected, expanded, 10)
            composer.updateRememberedValue(onFocusChange)
        }
        composer.endReplaceableGroup()
        val fieldModifier = anchoredModifier.onFocusChanged(onFocusChange as (FocusState) -> Unit)

        composer.startReplaceableGroup(1618982084)
        val valueKeysChanged =
            composer.changed(suggestionsProvider) or composer.changed(item) or composer.changed(expanded)
        var onValueChange = composer.rememberedValue()
        if (valueKeysChanged || onValueChange === Composer.Empty) {
            // Keys are exactly the three values this callback captures; leaving one out would keep
            // an instance holding an old value after it changes.
            onValueChange = StateUpdateCallback(suggestionsProvider, item, expanded, 3)
            composer.updateRememberedValue(onValueChange)
        }
        composer.endReplaceableGroup()

        // The trailing icon is wrapped by composableLambda under a fixed key, so the same lambda
        // object is reused across recompositions while its content is updated.
        QuestionComposeCalls.outlinedTextField(
            text, onValueChange as (String) -> Unit, fieldModifier, false, false, null,
            QuestionComposableSingletons.label, null, null,
            composableLambda(composer, -1222019316, true, TrailingIconContent(onItemClick, item, flags)),
            null, null, null, false, null, keyboardOptions, keyboardActions, true, 0, 0,
            null, null, null, composer, 806879232, 12582912, 0, 8158648
        )

        val menuModifier = with(scope) { Modifier.exposedDropdownSize() }
        // A non-focusable popup leaves keyboard focus in the text field, so typing continues while
        // suggestions are open.
        val properties = PopupProperties(focusable = false)
        // Visible only when options is non-empty and expanded is true; with expanded true but no
        // options the menu stays hidden. Since the dismiss handler does nothing, tapping outside
        // does not close it.
        QuestionComposeCalls.dropdownMenu(
            options.isNotEmpty() && expanded.value, EmptyUnitAction2(), menuModifier, properties,
            composableLambda(composer, 2071360177, true, SuggestionMenuContent(options, suggestionsProvider, item)),
            composer
        )
    }
}
