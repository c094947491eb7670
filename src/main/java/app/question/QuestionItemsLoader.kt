/*
 * Persists the question being edited, with its items, through the view model's repository. A
 * question with id 0 or below is inserted with an order one past the stored question count, and
 * its items with non-empty titles are inserted. A stored question is updated in place: its items
 * are inserted or updated, and stored items missing from the edit are deleted. Each item's order
 * comes from its position in the UI list.
 */
package app.question

import items.Item2
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

class QuestionItemsLoader(private val model: QuestionEntryViewModel) {
    suspend fun load() {
        // Maps each item id to its 1-based position as a Float, so ids [7, -2] give 7 to 1f and -2
        // to 2f. The !! lookups below throw if a converted itemId is absent from this map.
        val previousOrders =
            model.uiState.value.question.items
                .mapIndexed { index, item -> item.id to (index + 1).toFloat() }
                .toMap()
        val question = model.uiState.value.question
        if (question.id <= 0L) {
            // With 3 stored questions, for example, the new question gets order 4f.
            val newQuestion = question.toQuestionWithItems(model.questionStore.getQuestions().size + 1f)
            // selectedId is set before the item inserts, so every inserted item references the new
            // question's id.
            model.selectedId = model.repository.insertQuestion(newQuestion.question)
            newQuestion.items
                .filter { it.title.isNotEmpty() }
                .forEach { item ->
                    model.repository.processItemInsert(
                        Item2(0L, item.updatedAt, model.selectedId, item.title, previousOrders[item.itemId]!!, item.disabled, item.uuid, item.contactId)
                    )
                }
            return
        }
        // An existing question keeps its current order.
        val updatedQuestion = question.toQuestionWithItems(question.order)
        model.repository.updateQuestion(updatedQuestion.question)
        // Ids of the items that were inserted while saving
        val insertedIds = ArrayList<Long>()
        updatedQuestion.items
            .filter { it.title.isNotEmpty() }
            .forEach { item ->
                if (item.itemId < 0L) {
                    // A negative itemId marks an item that is not stored yet. The ids returned by
                    // the insert are collected so the deletion pass below leaves these items
                    // alone.
                    insertedIds.add(
                        model.repository.processItemInsert(
                            Item2(0L, item.updatedAt, model.selectedId, item.title, previousOrders[item.itemId]!!, item.disabled, item.uuid, item.contactId)
                        )
                    )
                } else {
                    model.repository.updateItem(
                        Item2(item.itemId, item.updatedAt, model.selectedId, item.title, previousOrders[item.itemId]!!, item.disabled, item.uuid, item.contactId)
                    )
                }
            }
        // Stored items that are no longer part of the question are deleted
        model.itemStore
            .getItemsForQuestion(model.selectedId)
            .filter { !insertedIds.contains(it.itemId) }
            .forEach { stored ->
                if (!updatedQuestion.items.map { it.itemId }.contains(stored.itemId)) {
                    // A stored item is deleted only if it was not just inserted and its id is
                    // absent from the edited items.
                    model.repository.deleteItem(stored.itemId)
                }
            }
    }
}
