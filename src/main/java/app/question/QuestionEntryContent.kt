/*
 * Composable body for a padded screen slot. It reads the view model's UI state, the suggestion
 * list and the expanded flag, builds the callbacks the question entry form needs and passes
 * everything to questionEntryBody. Most callbacks are new objects on every run; only the three
 * state setters are cached in the composer, each keyed on the MutableState it writes.
 */
package app.question

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.common.ViewModelStateCallback
import app.content.StateChangeAction
import app.content.StateUpdateCallback
import app.scope.ScopedCallback
import app.shared.ViewModelCallback
import app.state.StateSetter
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

class QuestionEntryContent(
    private val modifier: Modifier,
    private val viewModel: QuestionEntryViewModel,
    private val query: MutableState<Boolean>,
    private val enabled: Boolean,
    private val expanded: MutableState<Boolean>,
    private val showError: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val flags: Int,
    private val suggestions: State<List<String>>,
    private val selectionState: MutableState<Boolean>,
    private val editState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val activity: Activity,
    private val completionState: MutableState<Boolean>
) : Function3<PaddingValues, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // Adds a bit saying whether innerPadding changed, and only when the caller left those bits
        // unset; e.g. changed 16 with unchanged padding gives dirty 16 or 2 = 18.
        if ((changed and 14) == 0) {
            dirty = changed or (if (composer.changed(innerPadding)) 4 else 2)
        }
        // Dirty 18 gives 18 and 91 = 18, so the body may be skipped. Dirty 2, which comes from
        // changed 0, gives 2 and never skips.
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val padded = modifier.padding(innerPadding)
        // Reading .value here subscribes this composition to these states, so any change to them
        // schedules this body to run again.
        val state = viewModel.uiState.value
        val items = suggestions.value
        val isExpanded = expanded.value
        // These handlers are not remembered; each run creates new instances capturing the current
        // viewModel, scope and states.
        val selectCallback = StateUpdateCallback(viewModel, selectionState, showError)
        val editCallback = ViewModelStateCallback(viewModel, 8, editState)
        val viewModelCallback = ViewModelCallback(12, viewModel)
        val busyCallback = ItemTitleCallback(viewModel, scope, busyState, 3)
        val firstAction = ItemSelectionHandler(scope, viewModel)
        val secondAction = ItemSelectionHandler(viewModel, scope, 1)
        val thirdAction = ItemSelectionHandler(viewModel, scope, 2)
        val scopedCallback = ScopedCallback(viewModel, 16, scope)
        val fourthAction = ItemSelectionHandler(viewModel, scope, 3)

        // Each setter survives recompositions for as long as the same MutableState instance is
        // passed in.
        composer.startReplaceableGroup(1157296644)
        val queryChanged = composer.changed(query)
        var onQueryChange = composer.rememberedValue()
        if (queryChanged || onQueryChange === Composer.Empty) {
            onQueryChange = StateSetter(query, 7)
            composer.updateRememberedValue(onQueryChange)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1157296644)
        val expandedChanged = composer.changed(expanded)
        var onExpandedChange = composer.rememberedValue()
        if (expandedChanged || onExpandedChange === Composer.Empty) {
            onExpandedChange = StateChangeAction(expanded, 13)
            composer.updateRememberedValue(onExpandedChange)
        }
        composer.endReplaceableGroup()

        // Built fresh on each run, like the handlers above, capturing the focus manager and
        // activity along with the busy and expanded states.
        val doneAction = QuestionDoneAction(viewModel, focusManager, activity, scope, busyState, expanded)

        composer.startReplaceableGroup(1157296644)
        val showErrorChanged = composer.changed(showError)
        var onShowErrorChange = composer.rememberedValue()
        if (showErrorChanged || onShowErrorChange === Composer.Empty) {
            onShowErrorChange = StateSetter(showError, 8)
            composer.updateRememberedValue(onShowErrorChange)
        }
        composer.endReplaceableGroup()

        // The second flags value comes from flags: flags 0 gives 0x6001000, and flags 0x70000
        // gives (0x70000 shr 9) and 0x380 = 0x380, so 0x6001380.
        QuestionComposeCalls.questionEntryBody(
            padded, state, selectCallback, editCallback, viewModelCallback, busyCallback, firstAction, secondAction,
            thirdAction, scopedCallback, fourthAction, onQueryChange as (Boolean) -> Unit, enabled, items, isExpanded,
            onExpandedChange as () -> Unit, doneAction, onShowErrorChange as (Boolean) -> Unit, focusRequester,
            ChatGptDialogAction(0, viewModel, completionState), composer,
            64, ((flags shr 9) and 0x380) or 0x6001000, 0
        )
    }
}
