/*
 * Serves as several two-argument callbacks in one class, picked by id. The first constructor takes
 * id from the caller and stores two strings plus a navigation function; the second fixes id 1 and
 * stores Compose states. The untyped invoke forwards every id except 1 to the typed invoke, which
 * hands the notification and web request to the view model's webViewHookService.handleWebViewUrl
 * with two ActivityLaunchAction callbacks, then closes or dismisses the notification. Id 1 instead
 * tracks a launch event and starts DrawEntryCoroutine on the IO dispatcher. The id and the
 * constructor used must agree, since each branch casts the stored fields back to the types it
 * expects.
 */
package app.draw

import app.sync.QuestionPlayAction
import android.app.Activity
import android.webkit.WebResourceRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.notification.Notification
import app.question3.Question2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrawActionLambda : Function2<Any?, Any?, Unit> {
    val viewModel: ViewModel
    val activity: Activity
    val baseId: String
    /**
     * Typed Any? because the two constructors store different kinds here: Strings and a Function1
     * from the first, State and MutableState objects from the second; each branch casts them back.
     */
    val valueState: Any?
    val shareFlag: Any?
    val updateResult: Any?
    val id: Int

    /**
     * Used for the web-request callbacks; the id decides which view model type later casts expect:
     * 0 for DrawEntryViewModel, 2 for HomeViewModel, anything else for NotificationViewModel.
     */
    constructor(
        viewModel: ViewModel,
        activity: Activity,
        baseId: String,
        updateResult: Function1<*, *>,
        valueState: String,
        shareFlag: String,
        id: Int
    ) {
        this.id = id
        this.viewModel = viewModel
        this.activity = activity
        this.baseId = baseId
        this.updateResult = updateResult
        this.valueState = valueState
        this.shareFlag = shareFlag
    }

    /**
     * Fixes id to 1, the coroutine branch, and keeps the question state and two Boolean flags that
     * are handed to DrawEntryCoroutine.
     */
    constructor(
        viewModel: DrawEntryViewModel,
        valueState: State<*>,
        activity: Activity,
        baseId: String,
        shareFlag: MutableState<Boolean>,
        updateResult: MutableState<Boolean>
    ) {
        this.id = 1
        this.viewModel = viewModel
        this.valueState = valueState
        this.activity = activity
        this.baseId = baseId
        this.shareFlag = shareFlag
        this.updateResult = updateResult
    }

    /**
     * Each branch builds two ActivityLaunchAction callbacks from the stored strings with distinct
     * ids: branch 0 uses 0 and 1, branch 2 uses 2 and 3, the last branch uses 4 and 5.
     */
    fun invoke(arg1: Notification, arg2: WebResourceRequest) {
        when (id) {
            0 -> {
                val drawVm = viewModel as DrawEntryViewModel
                val navigateToQuestionPlay = updateResult as Function1<Long, Unit>
                val firstAction = ActivityLaunchAction(valueState as String, activity, 0)
                val secondAction = ActivityLaunchAction(shareFlag as String, activity, 1)
                drawVm.webViewHookService.handleWebViewUrl(
                    arg1,
                    arg2,
                    activity,
                    baseId,
                    navigateToQuestionPlay,
                    firstAction,
                    secondAction
                )
                // Closing comes after handleWebViewUrl, so the request is handled before the
                // notification is closed.
                drawVm.onNotificationClosed(arg1, false)
            }

            2 -> {
                val homeVm = viewModel as HomeViewModel
                val navigateToQuestionPlay = updateResult as Function1<Long, Unit>
                val firstAction = ActivityLaunchAction(valueState as String, activity, 2)
                val secondAction = ActivityLaunchAction(shareFlag as String, activity, 3)
                // Here handleWebViewUrl's result is passed into onClose, so handling always runs
                // first.
                homeVm.onClose(
                    arg1,
                    homeVm.webViewHookService.handleWebViewUrl(
                        arg1,
                        arg2,
                        activity,
                        baseId,
                        navigateToQuestionPlay,
                        firstAction,
                        secondAction
                    )
                )
            }

            else -> {
                val notifVm = viewModel as NotificationViewModel
                val navigateToQuestionPlay = updateResult as Function1<Long, Unit>
                val firstAction = ActivityLaunchAction(valueState as String, activity, 4)
                val secondAction = ActivityLaunchAction(shareFlag as String, activity, 5)
                notifVm.webViewHookService.handleWebViewUrl(
                    arg1,
                    arg2,
                    activity,
                    baseId,
                    navigateToQuestionPlay,
                    firstAction,
                    secondAction
                )
                // Dismisses with false only after the request is handled, the same order as branch
                // 0.
                notifVm.dismissNotification(arg1, false)
            }
        }
    }

    /**
     * Untyped entry point: every id except 1 casts to Notification and WebResourceRequest and
     * calls the typed invoke; id 1 expects a Number and a Boolean instead.
     */
    override fun invoke(arg1: Any?, arg2: Any?) {
        var sVar: Any? = arg1

        when (id) {
            0 -> invoke(sVar as Notification, arg2 as WebResourceRequest)
            1 -> {
                // Widened to Long, so an Int argument such as 42 becomes 42L before reaching the
                // coroutine.
                val itemId = (sVar as Number).toLong()
                val newBatch = arg2 as Boolean
                val vm = viewModel as DrawEntryViewModel
                // A missing question does not stop the launch; trackEvent then receives a null
                // question id.
                val value = (valueState as State<*>).value as Question2?

                vm.trackEvent(QuestionPlayAction.question_play_launch, value?.questionId)

                // The event is tracked on the calling thread first; the work then runs on
                // Dispatchers.IO inside viewModelScope, so it is cancelled when the view model is
                // cleared.
                vm.viewModelScope.launch(
                    context = Dispatchers.IO,
                    block = DrawEntryCoroutine(
                        vm,
                        itemId,
                        newBatch,
                        activity,
                        baseId,
                        shareFlag as MutableState<Boolean>,
                        updateResult as MutableState<Boolean>,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            2 -> invoke(sVar as Notification, arg2 as WebResourceRequest)
            else -> invoke(sVar as Notification, arg2 as WebResourceRequest)
        }
    }
}
