package app.home

import android.app.Activity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.question3.Question2
import com.valtenix.android.whosnext.ui.home.HomeViewModel

/**
 * The follow-up of a finished share import, on Main: the imported question's id is kept in
 * stateHolder and onComplete opens it.
 */
class ImportedQuestionCoroutine(
    private val viewModel: HomeViewModel,
    private val appContext: Activity,
    private val result: Question2,
    private val onComplete: (Long) -> Unit,
    private val importStatus: MutableState<String?>,
    private val stateHolder: MutableLongState,
) {

    fun run() {
        stateHolder.longValue = result.questionId
        onComplete(result.questionId)
    }
}
