/*
 * Wraps either a question dialog or a question list row as a composable lambda that takes a
 * composer and change flags. The private constructor stores a kind, a flag, a subject and two
 * actions. The two public constructors fill those slots for the row form or the dialog form.
 * render derives change flags from the value captured at construction and dispatches on kind.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.auth.util.EndpointHelpers
import app.content.ListItem
import app.util3.QuestionItem
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class ComposableWrapperLambda private constructor(
    val kind: Int,
    val flag: Boolean,
    val subject: Any,
    val primaryAction: Function<Unit>,
    val secondaryAction: Function<Unit>,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Row form: kind is fixed to 2, the item becomes the subject, onChange the primary action and
     * onSelect the secondary action.
     */
    constructor(
        item: ListItem,
        onChange: Function2<Any?, Any?, Unit>,
        onSelect: Function1<Any?, Unit>,
        flag: Boolean,
        changedFlags: Int
    ) : this(2, flag, item, onChange, onSelect, changedFlags)

    /**
     * Dialog form: the caller supplies kind, and first, second and third land in subject, primary
     * and secondary. The dialog call receives them back in that same order.
     */
    constructor(
        flag: Boolean,
        first: () -> Unit,
        second: () -> Unit,
        third: () -> Unit,
        changedFlags: Int,
        kind: Int
    ) : this(kind, flag, first, second, third, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        render(composer, changed)
    }

    fun render(composer: Composer, changed: Int) {
        // The changed argument passed to render is not used here; the flags come only from the
        // captured changedFlags.
        val c = updateChangedFlags(changedFlags or 0x1)
        when (kind) {
            0 -> {
                EndpointHelpers.ConfirmQuestionDialog(
                    flag,
                    subject as () -> Unit,
                    primaryAction as () -> Unit,
                    secondaryAction as () -> Unit,
                    composer,
                    c
                )
            }
            1 -> {
                EndpointHelpers.ConfirmQuestionDialog(
                    flag,
                    subject as () -> Unit,
                    primaryAction as () -> Unit,
                    secondaryAction as () -> Unit,
                    composer,
                    c
                )
            }
            else -> {
                // The row is the question item: secondaryAction opens it, primaryAction reports the
                // selection toggle.
                val row: @Composable () -> Unit = {
                    QuestionItem(
                        subject as ListItem,
                        secondaryAction as Function1<Any?, Unit>,
                        primaryAction as Function2<Any?, Any?, Unit>,
                        flag
                    )
                }
                (row as Function2<Composer, Int, Unit>).invoke(composer, c)
            }
        }
    }
}
