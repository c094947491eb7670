package app.home

/**
 * No-op callback for places that need a Boolean listener but no reaction.
 */
object BooleanToUnitLambda : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // Ignores the value.
    }
}
