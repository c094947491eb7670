/*
 * Do-nothing handler for a Long item id, returning Unit at once.
 */
package app.question

class LongNoOpLambdaC : (Long) -> Unit {
    override fun invoke(_itemId: Long) = Unit
}
