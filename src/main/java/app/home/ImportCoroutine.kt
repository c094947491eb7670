/*
 * Loads the initial home data, inserts the sample items, then opens the question id that the
 * insert returns.
 */
package app.home

import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportCoroutine(
    private val viewModel: HomeViewModel,
    private val openQuestion: (id: Long) -> Unit
) {

    suspend operator fun invoke() {

        viewModel.loadInitialData()

        val questionId = viewModel.firstQuestionService.insertSampleItems()
        // openQuestion is launched on Dispatchers.Main in a fresh scope, not in the caller's
        // scope.
        CoroutineScope(Dispatchers.Main).launch {
            openQuestion(questionId)
        }


    }
}
