/*
 * A Long callback that ignores its argument and does nothing.
 */
package app.content

object LongConsumerLambda : (Long) -> Unit {
    override fun invoke(id: Long) {}
}
