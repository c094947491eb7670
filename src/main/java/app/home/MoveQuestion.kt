/*
 * Asks the data store to swap the two questions' order, passing true only for a move to a higher
 * position: 2 to 5 gives true, 5 to 2 gives false.
 */
package app.home

import com.valtenix.android.whosnext.ui.home.HomeViewModel

class MoveQuestion (
            private val model: HomeViewModel,
            private val movedQuestion: Long,
            private val otherQuestion: Long,
            private val initialPosition: Int,
            private val finalPosition: Int
) {
    suspend operator fun invoke() {
        model.dataStoreService.swapQuestionOrder(
            movedQuestion,
            otherQuestion,
            initialPosition < finalPosition
        )
    }
}
