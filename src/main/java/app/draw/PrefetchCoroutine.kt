package app.draw

import com.google.android.gms.internal.ads.jr0
import step.StepKind
import step.StepRunner

class PrefetchCoroutine(
    val label: StepRunner,
    val repository: si.a_2,
    completion: ji.e_2?
) : li.i_2(2, completion), si.e_2 {
    override fun create(value: Any?, completion: ji.e_2): ji.e_2 {
        return PrefetchCoroutine(label, repository, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ji.e_2) as PrefetchCoroutine).invokeSuspend(fi.x_2.a)
    }

    var labelState = 0

    /**
     * State 0 awaits StepKind.PREPARE. State 1 is the resume after that await suspended. Either
     * way repository runs only once the step has finished.
     */
    public override fun invokeSuspend(result: Any?): Any? {

        val coroutine_suspended = ki.a_2.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                jr0.t1(result)

                // This is set before the await so that a resumed call goes to state 1 and does not
                // await again.
                labelState = 1

                if (label.await(StepKind.PREPARE, this) === coroutine_suspended) return coroutine_suspended
            }

            1 -> {
                jr0.t1(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        repository.invoke()

        return fi.x_2.a
    }
}
