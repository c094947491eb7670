/*
 * Takes a Long and returns without doing anything with it.
 */
package app.content

object LongHandlerLambda : (Long) -> Unit {
    override fun invoke(id: Long) {}
}
