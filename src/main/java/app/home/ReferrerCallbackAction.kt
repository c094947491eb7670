package app.home

import app.sync.QuestionListAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The install referrer carried a question share (shareid, title): it is tracked as an import from
 * the store and offered for import the same way as a share link, through pendingImport.
 */
class ReferrerCallbackAction(private val viewModel: HomeViewModel) : (String, String) -> Unit {

    override fun invoke(shareId: String, title: String) {
        viewModel.trackEvent(QuestionListAction.question_list_share_import_from_store)
        CoroutineScope(Dispatchers.IO).launch {
            ShareEmitCoroutine(viewModel, shareId, title)()
        }
    }
}
