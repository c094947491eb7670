/*
 * Function objects that ignore their argument: kinds 0 to 2 return null and any other kind returns
 * Unit. The companion holds one shared instance per kind.
 */
package app.draw

class NoOpLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0, 1, 2 -> null
            // ignores the given question
            else -> Unit
        }
    }

    companion object {
        val NULL_FACTORY = NoOpLambda(0)
        val NULL_ID = NoOpLambda(1)
        val NULL_FLOW = NoOpLambda(2)
        val IGNORE_ENTRY = NoOpLambda(3)
    }
}
