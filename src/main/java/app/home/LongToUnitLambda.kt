package app.home

/**
 * No-op callback for places that need a Long listener but no reaction.
 */
object LongToUnitLambda : (Long) -> Unit {

    override fun invoke(p1: Long) {
        // Ignores the value.
    }
}
