package app.home

import android.app.Activity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import app.question3.Question2
import app.sync.AppErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportSharedQuestionsCoroutine(
  private val viewModel: HomeViewModel,
  private val loadingState: MutableState<Boolean>,
  private val loadErrorState: MutableState<String?>,
  private val stateProvider: State<ImportQuestionShare>,
  private val appContext: Activity,
  private val onComplete: (Long) -> Unit,
  private val importStatus: MutableState<String?>,
  private val stateHolder: MutableLongState,
) {

  /**
   * Sets the loading flag first and resets the error to an empty string, not null.
   */
  suspend fun run() {
    this.loadingState.value = true
    this.loadErrorState.value = ""
    try {
      val shareData = this.stateProvider.value
      val result = this.viewModel.importQuestionShare(shareData)
      this.loadingState.value = false
      // A null result leaves loading false and skips the reload, the badge and the follow-up.
      if (result == null) {
        return
      }
      this.viewModel.loadInitialData()
      // The import is done: the pending share is cleared, which closes the popup.
      EmitListUpdate(viewModel)()
      val questionId = result.questionId
      val questionQueries = this.viewModel.questionRepository
      var dbQuestion = questionQueries.getQuestionById(questionId)
      if (dbQuestion != null) {
        // Flag the imported question with a badge.
        // Mask 0x37FF keeps every field of the stored row but nbBadge.
        questionQueries.saveQuestion(Question2.copy(dbQuestion, 0L, 0L, null, 0f, false, null, 0f, null, false, false, 1, 0, 0, 0x37FF))
      }
      // The follow-up runs on Main and is not awaited, so run returns before it finishes.
      CoroutineScope(Dispatchers.Main).launch {
        ImportedQuestionCoroutine(viewModel, appContext, result, onComplete, importStatus, stateHolder).run()
      }
    } catch (e: AppErrorException) {
      // Combines error type and message, for example "X m". A null message prints as "null".
      val errorMessage = "${e.errorType} ${e.message}"
      loadErrorState.value = errorMessage
      this.loadingState.value = false
    }

  }
}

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
