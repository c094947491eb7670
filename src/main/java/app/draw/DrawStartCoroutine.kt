/*
 * Suspending body that runs only when the view model has a question id. It syncs the notification
 * setting, hands the last stored user to amplifyService and refreshes the question, then sets
 * state to true. invoke creates a copy bound to the caller's continuation and starts it.
 * labelState records that the refresh has begun, so a resume does not repeat the earlier steps.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.draw

import android.app.Activity
import androidx.compose.runtime.MutableState

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class DrawStartCoroutine(
    val model: DrawEntryViewModel,
    val activity: Activity,
    val state: MutableState<Boolean>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DrawStartCoroutine(model, activity, state, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DrawStartCoroutine).invokeSuspend(Result.success(Unit))
    }

    var labelState = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                result.getOrThrow()


                // The label moves to 1 before any step, so a resume after the refresh suspends
                // enters case 1.
                labelState = 1

                // With no question id, all three steps are skipped and state becomes true at once.
                if (model.questionId != null) {
                    // The notification setting and the user sync come before refreshQuestion. A
                    // resume lands in state 1, so they are not repeated.
                    model.notificationService.syncNotificationEnabled(activity)
                    // amplifyService is told about a user only when the session store returns one.
                    model.sessionStore.getLastUser()?.also { session ->
                        model.amplifyService.onLocalUser(session)
                    }
                    val questionId = model.questionId!!
                    if (suspend { model.remoteResults.refreshQuestion(questionId) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) return coroutine_suspended
                }
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // This is reached both when refreshQuestion completes at once and after it resumes. If it throws,
        // state is left unchanged.
        state.value = true
        return Unit
    }
}
