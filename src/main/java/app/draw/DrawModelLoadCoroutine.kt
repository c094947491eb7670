/*
 * Suspending body that fetches a draw batch for the view model's current question, and does
 * nothing when no question id is set. invoke builds a copy bound to the given continuation and
 * runs it. labelState moves to 1 before the fetch, so a resume after suspension only checks the
 * result and returns Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class DrawModelLoadCoroutine(
    val model: DrawEntryViewModel,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DrawModelLoadCoroutine(model, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DrawModelLoadCoroutine).invokeSuspend(Result.success(Unit))
    }

    var labelState = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                result.getOrThrow()

                labelState = 1
                val questionId = model.questionId
                // A null question id skips the fetch, and Unit is returned at once.
                if (questionId != null) {
                    // The id is read once into a local, so the fetch uses the same value the null
                    // check saw.
                    if (suspend { model.remoteResults.fetchDrawBatch(questionId, true) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) return coroutine_suspended
                }
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
