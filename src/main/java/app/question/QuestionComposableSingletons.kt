package app.question

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambdas of the question editor that capture nothing, made once.
 */
object QuestionComposableSingletons {
    /** The label of an item's text field. */
    val label: ComposableLambda = composableLambdaInstance(-1471307212, false, ItemLabelContent())
}

class ItemLabelContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        QuestionComposeCalls.itemNameLabel(composer)
    }
}
