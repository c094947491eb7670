package app.content

// Maps a list index to the value derived from the item at that index.
class IndexedItemLambda(
    private val transform: (Any?) -> Any?,
    private val lines: List<Any?>,
) : (Int) -> Any? {

    fun applyMapping(index: Int): Any? = transform(lines[index])

    override fun invoke(index: Int): Any? = applyMapping(index)
}
