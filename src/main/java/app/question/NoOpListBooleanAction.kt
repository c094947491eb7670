package app.question

// Callback that ignores its arguments.
object NoOpListBooleanAction : (List<*>, Boolean) -> Unit {

    /**
     * Does nothing, so it can fill a required callback slot.
     */
    override fun invoke(kslqlks: List<*>, flag: Boolean) {
    }
}
