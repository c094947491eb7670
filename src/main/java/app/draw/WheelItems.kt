package app.draw

import app.draws.ItemWithDrawStatus
import app.question3.Question2

/**
 * The items the wheel turns for the next draw, and whether that draw opens a new batch. Disabled
 * items never take part. A fair question draws from the items not yet drawn in the current batch
 * (pending); once every one is drawn, the next draw opens a new batch over all of them. Any other
 * question draws from all its items every time.
 */
fun itemsInWheel(
    question: Question2?,
    items: List<ItemWithDrawStatus>,
    pending: List<ItemWithDrawStatus>,
): Pair<List<ItemWithDrawStatus>, Boolean> {
    // An item drawn several times in the batch comes once per draw from the join.
    val enabled = items.filter { !it.disabled }.distinctBy { it.itemId }
    if (question?.fairQuestion != true) {
        return enabled to false
    }
    val left = pending.filter { !it.disabled }
    return if (left.isEmpty()) enabled to true else left to false
}
