/*
 * Suspending body that asks the view model for the title of itemId, passing newBatch and activity,
 * and then sets state and seen to true. invoke makes a fresh copy bound to the caller's
 * continuation and starts it. labelState records whether the title call has begun, so a resume
 * after suspension goes straight to the flag updates.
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

class DrawEntryCoroutine(
    val model: DrawEntryViewModel,
    val itemId: Long,
    val newBatch: Boolean,
    val activity: Activity,
    val text: String,
    val state: MutableState<Boolean>,
    val seen: MutableState<Boolean>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DrawEntryCoroutine(
            model,
            itemId,
            newBatch,
            activity,
            text,
            state,
            seen,
            completion
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DrawEntryCoroutine).invokeSuspend(Result.success(Unit))
    }

    var labelState = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                result.getOrThrow()

                labelState = 1

                // The label is set to 1 before the call. When the title call suspends and later
                // resumes this coroutine, invokeSuspend enters case 1 instead of calling again.
                if (suspend { model.getQuestionTitle(itemId, newBatch, activity) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) return coroutine_suspended

            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A failure rethrown by getOrThrow leaves both flags unchanged.
        state.value = true
        seen.value = true

        return Unit
    }
}
