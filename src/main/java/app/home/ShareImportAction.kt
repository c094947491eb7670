/*
 * Starts a share import as a no-argument callback. It first tracks the import event with the
 * current id from preferences. It then runs ImportSharedQuestionsCoroutine on an IO coroutine,
 * which imports the share, reloads data, badges the new question, and finally stores its id and
 * calls onComplete on Main.
 */
package app.home

import android.app.Activity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import app.sync.QuestionListAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareImportAction(
  private val viewModel: HomeViewModel,
  private val preferences: MutableLongState,
  private val loadingState: MutableState<Boolean>,
  private val loadErrorState: MutableState<String?>,
  private val stateProvider: MutableState<ImportQuestionShare>,
  private val appContext: Activity,
  private val onComplete: (Long) -> Unit,
  private val importStatus: MutableState<String?>,
) : () -> Unit {

  override operator fun invoke() {
    // The event is tracked before the import starts, so it is logged even when the import later
    // fails or returns null.
    this.viewModel.trackEvent(
      QuestionListAction.question_list_share_import_done,
      this.preferences.longValue
    )
    // invoke returns at once, and the new scope has no parent job, so nothing here cancels the
    // import.
    CoroutineScope(Dispatchers.IO).launch {
      // preferences is passed as stateHolder, so the imported question's id is written back into
      // the same long state that was tracked.
      ImportSharedQuestionsCoroutine(
        viewModel = viewModel,
        loadingState = loadingState,
        loadErrorState = loadErrorState,
        stateProvider = stateProvider,
        appContext = appContext,
        onComplete = onComplete,
        importStatus = importStatus,
        stateHolder = preferences
      ).run()
    }
  }

}
