/*
 * A Long-and-Boolean callback that ignores its arguments and does nothing.
 */
package app.content

object LongBooleanLambda : (Long, Boolean) -> Unit {
    override fun invoke(id: Long, enabled: Boolean) {}
}
