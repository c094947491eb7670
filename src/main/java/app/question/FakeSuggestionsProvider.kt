/*
 * Ignores the query and index and immediately hands the callback a fixed three-item list.
 */
package app.question

class FakeSuggestionsProvider : Function3<String, Int, (List<String>) -> Unit, Unit> {
    override fun invoke(query: String, index: Int, callBack: (List<String>) -> Unit) {
        callBack(listOf("AAAA", "BBBB", "CCCC"))
    }
}
