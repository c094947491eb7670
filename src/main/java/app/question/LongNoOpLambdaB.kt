/*
 * Callback taking a Long id that discards it and does nothing.
 */
package app.question

class LongNoOpLambdaB : (Long) -> Unit {
    override fun invoke(_id: Long) = Unit
}
