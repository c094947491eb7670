package app.question

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.entry.QuestionEntryContent
import app.util3.deleteIcon
import app.util5.localizedString
import app.widgets.QuestionLink
import com.valtenix.android.whosnext.R

/**
 * Fixed composable contents with sample data and no callbacks wired to a model.
 */
object QuestionScreenContent {
    val LABEL_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.ChatGpt_Question_Label))
    }

    /**
     * Placeholder title and no-op callbacks; nothing here changes any state.
     */
    val TITLE_CONTENT: @Composable () -> Unit = {
        QuestionLink(true, "the title", NoOpListBooleanAction, {}, {})
    }

    val TITLE_PROMPT_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.EditQuestionDetail_Title_Prompt))
    }

    val ADD_TIP_CONTENT: @Composable () -> Unit = {
        Text(localizedString(R.string.question_action_add_item_tip))
    }

    val DELETE_CONTENT: @Composable () -> Unit = {
        Icon(deleteIcon(), "Delete")
    }

    /**
     * Same icon and description as DELETE_CONTENT; the description text is not localized.
     */
    val DELETE_CONFIRM_CONTENT: @Composable () -> Unit = {
        Icon(deleteIcon(), "Delete")
    }

    // Entry screen filled with a sample question.
    val ITEMS_CONTENT: @Composable () -> Unit = {
        QuestionEntryContent(
            Modifier,
            QuestionEntryUiState(
                QuestionDetail(1L, "Item name", listOf(EditableItem(-1L, "Item 1"))),
                selectedItemId = -2L,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            false,
            null,
            false,
            {},
            {},
            {},
            a1.p_2(),
            {},
        )
    }
}
