/*
 * Records a share event for the current question and then sets the share flag to true. Id 0 logs
 * question_play_share and needs a non-null question, since the !! throws otherwise; any other id
 * logs question_play_share_forbidden and accepts a null question id. Both branches set the flag
 * after tracking.
 */
package app.draw

import app.sync.QuestionPlayAction
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.question3.Question2

class ShareActionLambda : Function0<Unit> {
    val id: Int
    val model: DrawEntryViewModel
    val valueState: State<*>
    val shareFlag: MutableState<Boolean>

    constructor(
        model: DrawEntryViewModel,
        valueState: State<*>,
        shareFlag: MutableState<Boolean>,
        id: Int
    ) : super() {
        this.id = id
        this.model = model
        this.valueState = valueState
        this.shareFlag = shareFlag
    }

    override fun invoke() {
        val viewModel = model
        val id = this.id
        val flag = shareFlag
        val state = valueState

        when (id) {
            0 -> {
                val value = state.value as Question2?
                viewModel.trackEvent(
                    QuestionPlayAction.question_play_share,
                    value!!.questionId
                )
                flag.value = true
            }

            else -> {
                val value = state.value as Question2?
                viewModel.trackEvent(
                    QuestionPlayAction.question_play_share_forbidden,
                    value?.questionId
                )
                flag.value = true
            }
        }
    }
}
