package app.home

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.components.ScaffoldWithTitle
import app.questionlist.ScopedModelAction
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import app.dispatch2.s1_2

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
    actionState: m0.n1_2,
    activity: Activity,
    onViewSettings: () -> Unit,
    onViewNotifications: () -> Unit,
    isExtraActionHidden: State<Boolean>,
    title: String,
    navigationIcon: State<Int>,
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
    ScaffoldWithTitle(
        title = action,
        navigationIcon = when (isEditMode) {
            true -> {
                ScopedModelAction(scope, 2, model)
            }

            else -> {
                null
            }
        },
        actions = when {
            (isEditMode && privacyCopy.value) -> {
                u.n0_2(scope, onQuestionAction, model, topBarState, 4)
            }
            else ->
                null
        },
        onDelete = if (isEditMode) u.n0_2(scope, model, topBarState, actionState, 5) else null,
        onCopy = if (isEditMode) s1_2(scope, model, topBarState, 15, 0) else null,
        onSettings = if (isEditMode) null else TopBarActionHandler(model, onViewSettings, 0),
        extraAction = null,
        onNotifications = if (isEditMode) null else TopBarActionHandler(model, onViewNotifications, 1),
        onActivityAction = if (!isEditMode && !isExtraActionHidden.value) s1_2(model, activity, title, 16) else null,
        titleRes = navigationIcon.value
    )
}
