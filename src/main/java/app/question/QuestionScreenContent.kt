/*
 * Holds fixed composable lambdas for the question screen: resource-backed texts, delete icons, a
 * ChatGPT dialog and a sample entry body. Every lambda passes only constant arguments, so each one
 * renders the same content wherever it is placed, apart from resource and theme lookups.
 */
package app.question

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource as localizedString
import app.dialog.ChatGptDialog
import app.question.ui.QuestionEntryBody
import com.valtenix.android.whosnext.R

object QuestionScreenContent {
    val LABEL_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.ChatGpt_Question_Label))
    }

    /**
     * The dialog gets a fixed title and callbacks that ignore their input. The second callback
     * hands the answers to NoOpListBooleanAction, which discards them.
     */
    val TITLE_CONTENT: @Composable () -> Unit = {
        ChatGptDialog(true, "the title", { _, _, _ -> }, { answers, _ -> NoOpListBooleanAction(answers, false) }, {})
    }

    val TITLE_PROMPT_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.EditQuestionDetail_Title_Prompt))
    }

    val ADD_TIP_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.question_action_add_item_tip))
    }

    /**
     * Both delete icons use the literal content description "Delete" instead of a string resource.
     */
    val DELETE_CONTENT: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, "Delete")
    }

    val DELETE_CONFIRM_CONTENT: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, "Delete")
    }

    // Entry screen filled with a sample question.
    val ITEMS_CONTENT: @Composable () -> Unit = {
        QuestionEntryBody(
            Modifier,
            QuestionUiState(
                QuestionDetails(1L, "Item name", listOf(QuestionItem(-1L, "Item 1"))),
                selectedItemId = -2L,
            ),
            {},
            {},
            {},
            { _, _, _ -> },
            {},
            {},
            {},
            { _, _ -> },
            {},
            {},
            false,
            emptyList(),
            false,
            {},
            {},
            {},
            FocusRequester(),
            {},
        )
    }
}
