/*
 * Emits only the head of a non-empty list into the product state.
 */
package app.sync

suspend fun emitFirstItem(items: List<Any>, store: PurchaseManager) {
    if (items.isEmpty()) return
    store.mutableProductState.emit(items[0])
}
