/*
 * Passes the stored question id to the data store's processQuestionUpdate as a suspending call.
 */
package app.home

import com.valtenix.android.whosnext.ui.home.HomeViewModel

class DeleteQuestion (
            private val model: HomeViewModel,
            private val questionId: Long
) {
    suspend operator fun invoke() {
        model.dataStoreService.processQuestionUpdate(questionId)
    }
}
