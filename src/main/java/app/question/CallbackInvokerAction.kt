/*
 * Zero-argument action that, for every switchId value, passes the captured item's id to the
 * callback.
 */
package app.question

import app.content.ListItem

class CallbackInvokerAction(
    private val callback: (Long) -> Unit,
    private val item: ListItem,
    private val switchId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (switchId) {
            0 -> callback(item.id)
            1 -> callback(item.id)
            else -> callback(item.id)
        }
    }
}
