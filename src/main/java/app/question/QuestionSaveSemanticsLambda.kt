/*
 * Semantics block that tags a node "questionSave" so that UI tests can find the save button.
 */
package app.question

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class QuestionSaveSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "questionSave"
    }
}
