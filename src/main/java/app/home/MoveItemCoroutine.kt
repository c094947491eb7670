package app.home

import app.question3.QuestionWithItems
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Launched for each drag step of the question list: the indices are positions in the list as
 * shown, and the two questions found there swap their order.
 */
class MoveItemCoroutine(
    private val model: HomeViewModel,
    private val fromIndex: Int,
    private val toIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val questions = model.questions.value.questionList.map { it as QuestionWithItems }
        MoveQuestion(
            model,
            questions[fromIndex].question.questionId,
            questions[toIndex].question.questionId,
            fromIndex,
            toIndex
        )()
    }
}
