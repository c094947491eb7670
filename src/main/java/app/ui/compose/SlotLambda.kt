/*
 * Applies one deferred change chosen by kind. Kind 0 queues the captured action as a side effect
 * on the remember manager. Kind 1 moves the applier down through each captured node in array
 * order. Any other kind removes a group from the slot table, passing it the index of the captured
 * anchor.
 */
package app.ui.compose

class SlotLambda(
    val kind: Int,
    val captured: Any?,
) : (Applier<*>, SlotTable, RememberManager) -> Unit {

    override fun invoke(
        applier: Applier<*>,
        slots: SlotTable,
        rememberManager: RememberManager,
    ) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = captured as () -> Unit
                rememberManager.sideEffects.add(action)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val nodeApplier = applier as Applier<Any?>
                @Suppress("UNCHECKED_CAST")
                (captured as Array<Any?>).forEach { node ->
                    nodeApplier.down(node)
                }
            }

            else -> {
                val anchor = captured as AdsStatus
                val size = slots.anchorIndex(anchor)
                slots.removeCurrentGroup(size)
            }
        }
    }
}
