package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content.ListItem
import app.notification.Notification
import app.util3.AppHelpers

/**
 * Holds every screen argument so the whole list can be rendered from one no-argument composable.
 */
class ScreenContent(
    private val modifier: Modifier,
    private val questions: List<ListItem>,
    private val selectedId: Long,
    private val interaction: QuestionListInteraction,
    private val topBar: @Composable () -> Unit,
    private val onBackClick: (id: Long) -> Unit,
    private val onSelectQuestion: (id: Long) -> Unit,
    private val sheet: @Composable () -> Unit,
    private val onDismiss: () -> Unit,
    private val bar: (Long) -> Unit,
    private val empty: @Composable () -> Unit,
    private val swipe: (Long) -> Unit,
    private val notification: Notification?,
    private val progress: Boolean,
    private val message: @Composable () -> Unit,
    private val items: List<ListItem>,
    private val tile: (id: Long) -> Unit

) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Arguments are passed by position, so their order must match the parameter order of
        // showQuestionList.
        AppHelpers.showQuestionList(
            modifier,
            questions,
            selectedId,
            interaction,
            topBar,
            onBackClick,
            onSelectQuestion,
            sheet,
            onDismiss,
            bar,
            empty,
            swipe,
            notification,
            progress,
            message,
            items,
            tile
        )
    }
}
