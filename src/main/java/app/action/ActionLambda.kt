package app.action

import android.app.Activity
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.LayoutDirection
import app.draw.DrawInterstitialTask
import app.focus.FocusController
import androidx.compose.runtime.MutableLongState
import app.home.TopBarDeleteAction
import app.home.TopBarEditAction
import app.home.TopBarUiState
import app.question.QuestionEntryTask
import app.runtime.MutableNumberState
import app.settings.OpenPlayStoreAction
import app.window.DialogOptions
import app.window.DialogWindow
import app.util.l0_2
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import com.google.android.gms.internal.ads.xw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.compose.y2_2

/**
 * Type selects the action and how arg0 to arg3 are cast.
 */
internal class ActionLambda(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val type: Int
) : () -> Unit {

    /**
     * The argument order differs from the primary constructor: targetValue goes to arg1 and state
     * to arg2.
     */
    constructor(
        initialValue: Number,
        state: LoopingAnimationState,
        targetValue: Number,
        animationSpec: Spec
    ) : this(initialValue, targetValue, state, animationSpec, 0)

    override fun invoke() {
        when (type) {
            0 -> perform()
            1 -> perform()
            2 -> perform()
            3 -> perform()
            4 -> perform()
            5 -> perform()
            6 -> perform()
            else -> perform()
        }
    }

    fun perform() {
        when (type) {
            0 -> {
                val state = arg2 as LoopingAnimationState
                // The animation is rebuilt only when an endpoint changed, so repeated calls with
                // the same values never restart it.
                if (arg0 != state.initialValue || arg1 != state.targetValue) {
                    val initial = arg0
                    val target = arg1
                    val spec = arg3 as Spec
                    state.initialValue = initial
                    state.targetValue = target
                    state.animation = TargetAnimation(spec, state.typeConverter, initial, target, null)
                    state.owner.refreshNeeded.value = true
                    state.isFinished = false
                    state.startOnNextFrame = true
                }
            }
            1 -> {
                val composer = arg0 as ComposerImpl
                val changes = arg1 as List<*>
                val reader = arg2 as y2_2
                xw.w(arg3)
                // Composer fields are saved and restored in nested finally blocks, so they are put
                // back on every exit path.
                val savedChanges = composer.e
                try {
                    composer.e = changes
                    val savedReader = composer.E
                    val savedOverrides = composer.n
                    composer.n = null
                    try {
                        composer.E = reader
                        throw NullPointerException()
                    } finally {
                        composer.E = savedReader
                        composer.n = savedOverrides
                    }
                } finally {
                    composer.e = savedChanges
                }
            }
            2 -> (arg0 as DialogWindow).updateParameters(
                arg1 as () -> Unit,
                arg2 as DialogOptions,
                arg3 as LayoutDirection
            )
            3 -> {
                val mutableState = arg0 as MutableState<Boolean>
                val flag = false
                // Both flags are cleared before the interstitial task is launched.
                mutableState.value = flag
                (arg1 as MutableState<Boolean>).value = flag
                CoroutineScope(l0_2.b).launch(
                    block = DrawInterstitialTask(arg2 as DrawEntryViewModel, arg3 as Activity, null)
                )
            }
            4 -> {
                val scope = arg0 as CoroutineScope
                val viewModel = arg2 as HomeViewModel
                val state = arg3 as State<*>
                // launch does not wait for the task, so the callback receives the selection as it
                // is at this moment.
                scope.launch(block = TopBarEditAction(viewModel, state, null) as suspend CoroutineScope.() -> Unit)
                (arg1 as (Any?) -> Any?).invoke((state.value as TopBarUiState).dataSelectedQuestion)
            }
            5 -> {
                (arg0 as CoroutineScope).launch(
                    block = TopBarDeleteAction(
                        arg1 as HomeViewModel,
                        arg2 as State<*>,
                        arg3 as MutableLongState,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            6 -> {
                (arg0 as CoroutineScope).launch(block = QuestionEntryTask(arg2 as QuestionEntryViewModel, null))
                // Focus is cleared and the flag reset right after the task is launched, without
                // waiting for it to finish.
                FocusController.clear(arg1 as FocusController)
                (arg3 as MutableState<Boolean>).value = false
            }
            else -> {
                val viewModel = arg1 as SettingViewModel
                val activity = arg2 as Activity
                // The id string is passed unchanged to the settings task together with the
                // activity.
                val id = arg3 as String
                (arg0 as CoroutineScope).launch(block = OpenPlayStoreAction(viewModel, activity, id, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
