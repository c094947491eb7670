package app.draw

import android.app.Activity

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.google.android.gms.internal.ads.jr0

class DrawEntryCoroutine(
    val model: DrawEntryViewModel,
    val drawId: Long,
    val flag: Boolean,
    val activity: Activity,
    val text: String,
    val state: m0.o1_2,
    val seen: m0.o1_2,
    completion: ji.e_2?
) : li.i_2(2, completion), si.e_2 {
    override fun create(value: Any?, completion: ji.e_2): ji.e_2 {
        return DrawEntryCoroutine(
            model,
            drawId,
            flag,
            activity,
            text,
            state,
            seen,
            completion
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ji.e_2) as DrawEntryCoroutine).invokeSuspend(fi.x_2.a)
    }

    var labelState = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = ki.a_2.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                jr0.t1(result)

                // This is set before the suspending call so that a resume goes to state 1 and does
                // not fetch the title again.
                labelState = 1

                // The result of getQuestionTitle is not read. Only its completion matters here.
                if (model.getQuestionTitle(drawId, flag, activity, this) === coroutine_suspended) return coroutine_suspended

            }

            1 -> {
                jr0.t1(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Both flags are set once the title call completes, whether at once or after a resume. If
        // getQuestionTitle throws, neither flag changes.
        state.setValue(true)
        seen.setValue(true)

        return fi.x_2.a
    }
}
