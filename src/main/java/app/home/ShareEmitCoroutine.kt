/*
 * Builds an ImportQuestionShare from title and shareId and emits it on pendingImport.
 */
package app.home

import com.valtenix.android.whosnext.ui.home.HomeViewModel
import java.util.UUID

class ShareEmitCoroutine(

    private val viewModel: HomeViewModel,
    private val shareId: String,
    private val title: String
) {

   suspend operator fun invoke() {
        // UUID.fromString throws IllegalArgumentException if shareId is not a valid UUID.
        val share = ImportQuestionShare(
            title,
            UUID.fromString(shareId)
        )
        viewModel.pendingImport.emit(share)

    }
}
