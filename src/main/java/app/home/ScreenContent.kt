/*
 * Composable that holds the home screen's values and callbacks and forwards them all, unchanged,
 * to AppHelpers.HomeContent when invoked. It carries the question list with the selected id and
 * interaction mode, the current notification with its progress flag, and the CMS event list with
 * its tile renderer. It also carries the callbacks for the top bar, back, selection, sheet,
 * dismissal, bar, empty, swipe and web messages. It keeps no state of its own and does no work
 * beyond that one call.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.webkit.WebResourceRequest
import app.content.ListItem
import app.notification.Notification
import app.sync.CmsEvent
import app.util3.AppHelpers

class ScreenContent(
    private val modifier: Modifier,
    private val questions: List<ListItem>,
    private val selectedId: Long,
    private val interaction: QuestionListInteraction,
    private val topBar: (ListItem) -> Unit,
    private val onBackClick: (id: Long) -> Unit,
    private val onSelectQuestion: (id: Long) -> Unit,
    private val sheet: (Int, Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val bar: (Boolean) -> Unit,
    private val empty: (Notification, Boolean) -> Unit,
    private val swipe: (Any?) -> Unit,
    private val notification: Notification?,
    private val progress: Boolean,
    private val message: (Notification, WebResourceRequest) -> Unit,
    private val items: List<CmsEvent>,
    private val tile: (CmsEvent) -> Unit

) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Arguments are passed by position, so their order must match the parameter order of
        // HomeContent.
        AppHelpers.HomeContent(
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
