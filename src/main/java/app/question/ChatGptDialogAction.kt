/*
 * Builds a click handler for the ChatGPT dialog: mode 0 shows the dialog and logs an open event,
 * while any other mode hides it and logs a cancel event.
 */
package app.question

import androidx.compose.runtime.MutableState
import app.sync.ChatGptEvent
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

internal fun ChatGptDialogAction(
    mode: Int,
    viewModel: QuestionEntryViewModel,
    visibleState: MutableState<Boolean>
): () -> Unit = {
    if (mode == 0) {
        visibleState.value = true
        viewModel.logChatGptEvent(ChatGptEvent.chatgpt_open)
    } else {
        visibleState.value = false
        viewModel.logChatGptEvent(ChatGptEvent.chatgpt_cancel)
    }
}
