/*
 * Packs eight no-argument actions into one callable whose four untyped arguments are read by an
 * integer type tag. Calling it goes to perform, which casts each argument to the type its branch
 * expects, so callers must place them where that branch reads them or a ClassCastException
 * follows. Some branches update a Compose object directly: an infinite-transition value, a
 * composer replaying movable content, or a dialog wrapper. The others launch a coroutine action
 * for a screen's view model, sometimes after resetting state or clearing focus.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.action

import android.app.Activity
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.changelist.ChangeList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import app.draw.DrawInterstitialAction
import androidx.compose.runtime.MutableLongState
import app.home.TopBarDeleteAction
import app.home.TopBarEditAction
import app.home.TopBarUiState
import app.question.SubmitAnswerCoroutine
import app.settings.OpenPlayStoreAction
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What arg0 to arg3 hold is fixed by type, and every type above 6 takes the final settings branch.
 */
internal class ActionLambda(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val type: Int
) : () -> Unit {

    /**
     * Builds a type 0 instance and reorders its arguments: arg0 is the initial value, arg1 the
     * target, arg2 the animation state and arg3 the spec, the order perform reads them in.
     */
    constructor(
        initialValue: Number,
        state: InfiniteTransition.TransitionAnimationState<*, *>,
        targetValue: Number,
        animationSpec: AnimationSpec<*>
    ) : this(initialValue, targetValue, state, animationSpec, 0)

    /**
     * Every branch calls perform, so the outcome is the same whatever the type.
     */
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
                val state = arg2 as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                state.updateValues(arg0, arg1, arg3 as AnimationSpec<Any?>)
            }
            1 -> {
                val composer = arg0 as ComposerImpl
                val changes = arg1 as ChangeList
                val reader = arg2 as SlotReader
                arg3 as MovableContentStateReference
                // The composer's change list, reader and provider updates are saved, replaced
                // while the movable content runs, then restored in finally blocks, so the composer
                // is left as it was even if the content throws. The inner block restores reader
                // and providers before the outer one restores the changes.
                val savedChanges = composer.changes
                try {
                    composer.changes = changes
                    val savedReader = composer.reader
                    val savedOverrides = composer.providerUpdates
                    composer.providerUpdates = null
                    try {
                        composer.reader = reader
                        composer.invokeMovableContentLambda(arg3.content, arg3.locals, arg3.parameter, true)
                    } finally {
                        composer.reader = savedReader
                        composer.providerUpdates = savedOverrides
                    }
                } finally {
                    composer.changes = savedChanges
                }
            }
            2 -> (arg0 as DialogWrapper).updateParameters(
                arg1 as () -> Unit,
                arg2 as DialogProperties,
                arg3 as LayoutDirection
            )
            3 -> {
                val mutableState = arg0 as MutableState<Boolean>
                // Both flags become false at once, before the draw action has started.
                val flag = false
                mutableState.value = flag
                (arg1 as MutableState<Boolean>).value = flag
                // A new scope on Dispatchers.IO is made on each call, so the draw action runs off
                // the calling thread and is not tied to any scope passed in.
                CoroutineScope(Dispatchers.IO).launch {
                    DrawInterstitialAction(arg2 as DrawEntryViewModel, arg3 as Activity).run()
                }
            }
            4 -> {
                val scope = arg0 as CoroutineScope
                val viewModel = arg2 as HomeViewModel
                val state = arg3 as State<*>
                // launch returns before the edit action runs, so the callback on the next line
                // receives the selected question the state holds at this moment.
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
            // The submit coroutine is only started here, and focus is cleared and arg3 reset to
            // false without waiting for it.
            6 -> {
                (arg0 as CoroutineScope).launch(block = SubmitAnswerCoroutine(arg2 as QuestionEntryViewModel))
                (arg1 as FocusManager).clearFocus()
                (arg3 as MutableState<Boolean>).value = false
            }
            else -> {
                // Every unmatched type is handled as the settings action, so arg3 must be a String
                // id.
                val viewModel = arg1 as SettingViewModel
                val activity = arg2 as Activity
                val id = arg3 as String
                (arg0 as CoroutineScope).launch(block = OpenPlayStoreAction(viewModel, activity, id, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
