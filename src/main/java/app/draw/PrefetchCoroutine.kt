/*
 * Suspending body that waits for the wheel state to reach its PREPARE step and then calls the
 * repository callback. invoke builds a copy bound to the caller's continuation and runs it.
 * labelState marks that the wait has begun, so a resume goes straight to the callback.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.draw

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.ui.wheel.StepKind
import app.ui.wheel.WheelState

class PrefetchCoroutine(
    val label: WheelState,
    val repository: () -> Unit,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PrefetchCoroutine(label, repository, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PrefetchCoroutine).invokeSuspend(Result.success(Unit))
    }

    var labelState = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                result.getOrThrow()

                labelState = 1

                // If await completes without suspending, the callback runs in this same call.
                if (suspend { label.await(StepKind.PREPARE) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) return coroutine_suspended
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A failure from await is rethrown by getOrThrow, so the callback is not called.
        repository.invoke()

        return Unit
    }
}
