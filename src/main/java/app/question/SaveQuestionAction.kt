/*
 * Click handler with two modes, chosen by which public constructor built it. Kind 0 launches
 * SaveQuestionCoroutine in scope. Any other kind logs an item-add event, clears focus, requests
 * contacts using the checked flag, launches ItemAddCoroutine and sets addedState. The two public
 * constructors differ only in whether scope or the view model comes first.
 */
package app.question

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.sync.QuestionEditAction
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveQuestionAction private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val viewModel: QuestionEntryViewModel,
    private val focusManager: FocusManager,
    private val activity: Activity,
    private val checkedState: MutableState<Boolean>,
    private val addedState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Putting scope first selects kind 0, the save path.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: QuestionEntryViewModel,
        focusManager: FocusManager,
        activity: Activity,
        checkedState: MutableState<Boolean>,
        addedState: MutableState<Boolean>,
    ) : this(0, scope, viewModel, focusManager, activity, checkedState, addedState)

    /**
     * Putting the view model first selects kind 1, the add-item path.
     */
    constructor(
        viewModel: QuestionEntryViewModel,
        focusManager: FocusManager,
        activity: Activity,
        scope: CoroutineScope,
        checkedState: MutableState<Boolean>,
        addedState: MutableState<Boolean>,
    ) : this(1, scope, viewModel, focusManager, activity, checkedState, addedState)

    override fun invoke() {
        // Only 0 means save; every other value runs the add-item branch.
        when (kind) {
            0 ->
                scope.launch {
                    SaveQuestionCoroutine(viewModel, focusManager, activity, scope, checkedState, addedState).run()
                }
            else -> {
                // Focus is cleared before the item is added, and addedState is set at once, without waiting
                // for ItemAddCoroutine.
                viewModel.logQuestionEvent(QuestionEditAction.question_item_add, viewModel.selectedId, null)
                focusManager.clearFocus()
                // checkedState is read once, here, so later changes to it do not affect this
                // request.
                viewModel.requestContacts(activity, checkedState.value)
                scope.launch {
                    ItemAddCoroutine(viewModel).run()
                }
                addedState.value = true
            }
        }
    }
}
