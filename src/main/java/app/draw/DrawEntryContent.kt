/*
 * Composable body that reads the current question from state and builds the arguments for
 * ScaffoldWithTitle: a title, a subscriber count and a set of optional actions. Which actions
 * exist depends on isReadOnly, on ownership and on isLoading. An action that should not be offered
 * is passed as null.
 */
package app.draw

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dispatch2.MultiCaseLambda
import app.question3.Question2
import app.util2.ComposeNavUtils
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

class DrawEntryContent(
    private val isReadOnly: Boolean,
    private val viewModel: DrawEntryViewModel,
    private val navigateBack: () -> Unit,
    private val state: State<Question2?>,
    private val onSelect: (Long) -> Unit,
    private val onReset: () -> Unit,
    private val pendingFlag: MutableState<Boolean>,
    private val isLoading: State<Boolean>,
    private val activity: Activity,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val title = state.value?.title ?: ""
        // The count is shown only for a shared question; with no shareId, or no question loaded,
        // it stays null.
        val subscriberCount: Int? = state.value?.takeIf { it.shareId != null }?.nbSubscribers
        val questionId: Long? = state.value?.questionId
        val backAction = if (isReadOnly) null else MultiCaseLambda(viewModel, questionId, navigateBack, 11) as () -> Unit
        val selectAction = if (state.value?.isOwner == true) MultiCaseLambda(viewModel, onSelect, state, 7, 0) as () -> Unit else null
        val resetAction = if (!isReadOnly) null else MultiCaseLambda(viewModel, onReset, state, 8, 0) as () -> Unit
        val shareAction = if (state.value?.isOwner == true) ShareActionLambda(viewModel, state, pendingFlag, 0) else null
        // For non-owners, including when no question is loaded yet, exactly one of these two
        // dispatchers is built, chosen by isLoading (kind 1 when idle, 2 when loading); owners get
        // neither.
        val idleDispatcher = if (!isLoading.value &&
            (state.value == null || state.value?.isOwner != true)
        ) {
            DrawEntryShareDispatcher(viewModel, activity, 1)
        } else {
            null
        }
        val loadingDispatcher = if (isLoading.value &&
            (state.value == null || state.value?.isOwner != true)
        ) {
            DrawEntryShareDispatcher(viewModel, activity, 2)
        } else {
            null
        }

        // Arguments are positional, so each null keeps a slot the scaffold expects, and moving one
        // would shift every later argument.
        ComposeNavUtils.ScaffoldWithTitle(
            null,
            title,
            subscriberCount,
            backAction,
            null,
            null,
            null,
            selectAction,
            null,
            null,
            null,
            null,
            null,
            resetAction,
            shareAction,
            idleDispatcher,
            loadingDispatcher,
            null,
            null,
            null,
            composer,
            0,
            0,
            925553,
        )
    }
}
