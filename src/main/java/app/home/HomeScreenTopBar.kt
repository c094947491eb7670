package app.home

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.action.ActionLambda
import app.util2.ComposeNavUtils
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.dispatch2.MultiCaseLambda

/**
 * Edit mode changes the title and shows the edit controls: navigation, delete, copy, and actions
 * only while privacyCopy is true.
 */
@Composable
fun HomeScreenTopBar(
    isEditMode: Boolean,
    scope: CoroutineScope,
    model: HomeViewModel,
    privacyCopy: State<Boolean>,
    onQuestionAction: (Long) -> Unit,
    topBarState: State<TopBarUiState>,
    actionState: MutableLongState,
    activity: Activity,
    onViewSettings: () -> Unit,
    onViewNotifications: () -> Unit,
    isExtraActionHidden: State<Boolean>,
    title: String,
    navigationIcon: State<Int>,
    onViewAuth: () -> Unit = {},
) {
    stringResource(R.string.Auth_Google_Error)
    val action =
        when (isEditMode) {
            true -> {
                stringResource(R.string.home_edit_title)
            }

            else -> {
                stringResource(R.string.Home_Navigation_Title)
            }
        }

    // Outside edit mode, settings and notifications are shown. The activity action is shown only
    // while isExtraActionHidden is false.
    // Positions of the top bar: back is the navigation action, the text buttons remove ads (third)
    // and open the log-in screens (fourth), then edit (fifth), delete, copy and settings (sixth to eighth); notifications (fifteenth)
    // carries the badge count.
    @Suppress("UNCHECKED_CAST")
    ComposeNavUtils.ScaffoldWithTitle(
        null,
        action,
        null,
        when (isEditMode) {
            true -> {
                { scope.launch { TopBarBackCoroutine(model)() } }
            }

            else -> {
                null
            }
        },
        null,
        if (!isEditMode && !isExtraActionHidden.value) MultiCaseLambda(model, activity, title, 16) as () -> Unit else null,
        if (isEditMode) null else TopBarActionHandler(model, onViewAuth, 3),
        when {
            (isEditMode && privacyCopy.value) -> {
                ActionLambda(scope, onQuestionAction, model, topBarState, 4)
            }
            else ->
                null
        },
        if (isEditMode) ActionLambda(scope, model, topBarState, actionState, 5) else null,
        if (isEditMode) MultiCaseLambda(scope, model, topBarState, 15, 0) as () -> Unit else null,
        if (isEditMode) null else TopBarActionHandler(model, onViewSettings, 0),
        null,
        null,
        null,
        null,
        null,
        null,
        if (isEditMode) null else TopBarActionHandler(model, onViewNotifications, 1),
        null,
        navigationIcon.value,
        currentComposer,
        0,
        0,
        0
    )
}
