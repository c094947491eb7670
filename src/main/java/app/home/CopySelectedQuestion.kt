/*
 * Duplicates a question, found by id in the model's current list, along with all its items. invoke
 * places the copy just before the source by order and gives it a numbered title. It inserts the
 * copy through the data store and selects the returned id, and only then inserts each item again
 * under that id.
 */
package app.home

import android.util.Log
import app.sync.DrawScheduler
import app.question3.QuestionWithItems
import app.question3.Question2
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import items.Item2
import java.util.UUID

class CopySelectedQuestion(
    private val model: HomeViewModel,
    private val questionId: Long
) {
    suspend operator fun invoke() {
        val questions = model.questions.value.questionList.map { it as QuestionWithItems }
        val question =
            try {
                // first throws when no entry has the id; the catch logs it and returns, so nothing
                // is inserted.
                questions.first { it.question.questionId == questionId }
            } catch (e: NoSuchElementException) {
                Log.e("onQuestionCopy", "Unable to find selected question $e")
                return
            }

        var position =
            questions.indexOf(question)

        // For the first entry the lower bound is the source's order minus one; otherwise it is the
        // previous entry's order.
        val previousPosition = when (position) {
            0 -> question.question.orderQuestion - 1
            else -> questions[position - 1].question.orderQuestion
        }

        val nextPosition = question.question.orderQuestion

        // Halfway point above the lower bound: orders 10 and 20 give (20 - 10) / 2 + 10 = 15.
        val order =
            (nextPosition - previousPosition) / 2 + previousPosition

        val items = question.items

        val topic = question.question.fairQuestion

        // Logic for generating name of the copied question
        val existingName =
            questions.map { it.question.title }
        var newName =
            "${question.question.title} 1"
        var counter = 0
        existingName.forEach {
            val indexOfLastSpace = it.lastIndexOf(" ")

            val lastNumber = when (indexOfLastSpace) {
                -1 -> {
                    it
                }

                else ->
                    it.substring(
                        indexOfLastSpace + 1,
                        it.length
                    )
            }

            val convertedNumber = lastNumber.toIntOrNull()
            // Only names whose text before the last space is the source's title, both trimmed, and
            // that end in a whole number count.
            // The highest one wins: suffixes 1 and 3 produce 4.
            if (lastNumber.isNotEmpty() && it.substringBeforeLast(" ").trim(
                ) == question.question.title.trim(
                ) && convertedNumber != null
            ) {
                if (convertedNumber > counter) {
                    counter = convertedNumber
                }
            }
            // This is set on every pass, so the last pass decides. With no numbered copies,
            // counter stays 0 and the name becomes "title 1".
            newName = "${question.question.title.trim()} ${counter + 1}"
        }

        // Mask 2 stamps updatedAt with the current time; the copy keeps the fair flag and the
        // draw duration and starts unshared.
        val newQuestion = Question2(
            0L, 0L, newName, order, topic, null, question.question.drawsDuration,
            UUID.randomUUID(), null, true, true, 2
        )

        // The returned value is the new question's id, and each item inserted below uses it as its
        // parent.
        val newQ = model.dataStoreService.insertQuestion(newQuestion)

        model.onQuestionSelection(newQ)

        items.forEach {
            val insertProxy: DrawScheduler =
                model.dataStoreService
            // Each item keeps its timestamp, title, order, disabled flag and contact, but gets id
            // 0 and a fresh UUID.
            val newItem =
                Item2(
                    0L, it.updatedAt, newQ, it.title, it.orderItem, it.disabled,
                    UUID.randomUUID(), it.contactId
                )
            insertProxy.processItemInsert(
                newItem
            )
        }
    }
}
