/*
 * Handles each emitted value in one of several ways chosen by caseIndex. target and scope are
 * untyped and cast afresh inside each case, so a caller must pair them with the matching
 * caseIndex, or the first emit throws ClassCastException. Cases 0 and 1 drive animation and ripple
 * state and emit nothing downstream. Cases 2 to 4 build a new object from the value, with scope
 * supplying data, and emit it to target as a FlowCollector. Any other index runs scope as a
 * suspend action and then forwards the value unchanged.
 */
package app.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleIndicationInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import items.Item2
import app.question.QuestionDetails
import app.question.QuestionItem
import app.question.QuestionUiState
import app.question3.Question2
import app.question3.QuestionWithItems
import app.sync.AppUtils
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MultiCaseCollector(
    val target: Any?,
    val caseIndex: Int,
    val scope: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Example: store holds (10, 5) and (10, 8) arrives, so y differs and an animation
                // is launched. If (12, 5) arrives instead, only x differs and the store snaps. The
                // launched animation runs on its own coroutine, so emit returns without waiting
                // for it.
                val offset = (value as Offset).packedValue
                @Suppress("UNCHECKED_CAST")
                val store = target as Animatable<Offset, AnimationVector2D>
                // Animate when both values are specified and the second coordinate changed; otherwise snap
                if (store.value.isSpecified && Offset(offset).isSpecified && store.value.y != Offset(offset).y) {
                    (scope as CoroutineScope).launch(block = AnimateValueCoroutine(store, offset))
                } else {
                    // Snapping also covers any unspecified old or new offset, so an unspecified
                    // value never reaches the spring animation.
                    store.snapTo(Offset(offset))
                }
            }
            1 -> {
                val interaction = value as Interaction
                val pager = target as RippleIndicationInstance
                val launchScope = scope as CoroutineScope
                // Release and Cancel both carry their original Press, so the ripple removed is the
                // one that press added.
                when (interaction) {
                    is PressInteraction.Press -> pager.addRipple(interaction, launchScope)
                    is PressInteraction.Release -> pager.removeRipple(interaction.press)
                    is PressInteraction.Cancel -> pager.removeRipple(interaction.press)
                    // Hover, focus and drag interactions go to the state layer, which animates its
                    // alpha towards the newest one.
                    else -> pager.updateStateLayer(interaction, launchScope)
                }
            }
            // The copied Item keeps any field not set here. orderItem becomes a Double order, and
            // uuid becomes the id string. The built Item is emitted downstream in place of the
            // incoming one.
            2 -> {
                val item = value as Item
                val backingItem = scope as Item2
                val itemBuilder = item.copyOfBuilder()
                    .title(backingItem.title)
                    .updatedDate(AppUtils.toDateTime(backingItem.updatedAt))
                val finalItem = itemBuilder.order(backingItem.orderItem.toDouble())
                    .disabled(backingItem.disabled)
                    .title(backingItem.title)
                    .id(backingItem.uuid.toString())
                    .build()
                (target as FlowCollector<Any?>).emit(finalItem)
            }
            // The Question is rebuilt the same way, with order and drawsDuration widened to Double
            // and uuid turned into the id.
            3 -> {
                val question = value as Question
                val questionBacking = scope as Question2
                val qBuilder = question.copyOfBuilder()
                    .title(questionBacking.title)
                    .updatedDate(AppUtils.toDateTime(questionBacking.updatedAt))
                val partialBuilder = qBuilder.order(questionBacking.orderQuestion.toDouble())
                    .fair(questionBacking.fairQuestion)
                    .subscriberEnableNotification(questionBacking.enableNotification)
                val finalQuestion = partialBuilder
                    .drawsDuration(questionBacking.drawsDuration.toDouble())
                    .id(questionBacking.uuid.toString())
                    .build()
                (target as FlowCollector<Any?>).emit(finalQuestion)
            }
            4 -> {
                val questionWithItems = value as QuestionWithItems
                scope as QuestionEntryViewModel
                // Example: items with orderItem 2, 0, 1 become QuestionItems in the order 0, 1, 2,
                // each carrying its itemId, title, contactId and disabled flag.
                val qItems = ArrayList<QuestionItem>()
                // Items follow their stored order, and a null contactId becomes 0L.
                for (itemEntity in questionWithItems.items.sortedBy { it.orderItem }) {
                    qItems.add(QuestionItem(itemEntity.itemId, itemEntity.title, itemEntity.contactId ?: 0L, itemEntity.disabled))
                }
                // The question's fields are copied unchanged into QuestionDetails together with
                // the sorted item list.
                val q2 = questionWithItems.question
                val uiState = QuestionUiState(
                    QuestionDetails(
                        q2.questionId,
                        q2.title,
                        qItems,
                        q2.orderQuestion,
                        q2.fairQuestion,
                        q2.drawsDuration,
                        q2.uuid,
                        q2.shareId,
                        q2.subscriptionUuid,
                        q2.isOwner
                    ),
                    true,
                    0L
                )
                (target as FlowCollector<Any?>).emit(uiState)
            }
            else -> {
                // Run the action for the value, then pass the value on
                @Suppress("UNCHECKED_CAST")
                val collector = target as FlowCollector<Any?>
                (scope as suspend (Any?) -> Any?).invoke(value)
                // The value is forwarded only after the action returns, and the action's result is
                // discarded; if the action throws, nothing is emitted.
                collector.emit(value)
            }
        }
    }
}
