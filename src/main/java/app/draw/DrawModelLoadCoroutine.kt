package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.google.android.gms.internal.ads.jr0

class DrawModelLoadCoroutine(
    val model: DrawEntryViewModel,
    completion: ji.e_2?
) : li.i_2(2, completion), si.e_2 {
    override fun create(value: Any?, completion: ji.e_2): ji.e_2 {
        return DrawModelLoadCoroutine(model, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ji.e_2) as DrawModelLoadCoroutine).invokeSuspend(fi.x_2.a)
    }

    var labelState = 0

    public override fun invokeSuspend(result: Any?): Any? {

        val coroutine_suspended = ki.a_2.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                jr0.t1(result)

                // This is set before the suspending call so that a resume goes to state 1 and does
                // not load again.
                labelState = 1
                val questionId = model.questionId
                // With no questionId nothing is loaded and the coroutine completes at once with
                // Unit.
                if (questionId != null) {
                    if (model.itemStore.load(questionId, true, this) === coroutine_suspended) return coroutine_suspended
                }
            }

            1 -> {
                jr0.t1(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return fi.x_2.a
    }
}
