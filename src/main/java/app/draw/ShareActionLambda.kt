package app.draw

import app.sync.QuestionPlayAction
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import question.Question

class ShareActionLambda : Function0<Unit> {
    val id: Int
    val model: DrawEntryViewModel
    val valueState: m0.v3_2<*>
    val shareFlag: m0.o1_2<Boolean>

    constructor(
        model: DrawEntryViewModel,
        valueState: m0.v3_2<*>,
        shareFlag: m0.o1_2<Boolean>,
        id: Int
    ) : super() {
        this.id = id
        this.model = model
        this.valueState = valueState
        this.shareFlag = shareFlag
    }

    /**
     * Id 0 logs an allowed share and needs a question; the !! throws on null. Other ids log a
     * forbidden share and accept null. Both paths set shareFlag to true.
     */
    override fun invoke() {
        val viewModel = model
        val id = this.id
        val flag = shareFlag
        val state = valueState

        when (id) {
            0 -> {
                val value = state.value as Question?
                viewModel.trackEvent(
                    QuestionPlayAction.question_play_share,
                    value!!.questionId
                )
                flag.value = true
            }

            else -> {
                val value = state.value as Question?
                viewModel.trackEvent(
                    QuestionPlayAction.question_play_share_forbidden,
                    value?.questionId
                )
                flag.value = true
            }
        }
    }
}
