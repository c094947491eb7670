package app.draw

import android.app.Activity

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.google.android.gms.internal.ads.jr0

class DrawStartCoroutine(
    val model: DrawEntryViewModel,
    val activity: Activity,
    val state: m0.o1_2,
    completion: ji.e_2?
) : li.i_2(2, completion), si.e_2 {
    override fun create(value: Any?, completion: ji.e_2): ji.e_2 {
        return DrawStartCoroutine(model, activity, state, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ji.e_2) as DrawStartCoroutine).invokeSuspend(fi.x_2.a)
    }

    var labelState = 0

    public override fun invokeSuspend(result: Any?): Any? {

        val coroutine_suspended = ki.a_2.COROUTINE_SUSPENDED
        when (labelState) {
            0 -> {
                jr0.t1(result)


                labelState = 1

                // With no questionId none of these steps run, but state is still set to true
                // below.
                if (model.questionId != null) {
                    // Consent and session recording come before itemStore.start. A resume lands in
                    // state 1, so they are not repeated.
                    model.consentService.request(activity)
                    model.sessionStore.current()?.also { session ->
                        model.amplify.record(session)
                    }
                    val questionId = model.questionId!!
                    if (model.itemStore.start(questionId, this) === coroutine_suspended) return coroutine_suspended
                }
            }

            1 -> {
                jr0.t1(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // This is reached both when start completes at once and after it resumes. If start throws,
        // state is left unchanged.
        state.setValue(true)
        return fi.x_2.a
    }
}
