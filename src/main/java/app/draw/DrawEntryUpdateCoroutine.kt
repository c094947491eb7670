/*
 * Looks the item up by id in the item store; when found, writes a modified copy through drawDao,
 * otherwise does nothing.
 */
package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import items.Item2

internal suspend fun updateDrawEntry(model: DrawEntryViewModel, itemId: Long) {
    model.itemStore.getItemById(itemId)?.let { model.drawDao.updateItem(Item2.`copy$default`(it, 0L, 0L, 0L, "", 0f, false, null, 0xdf)) }
}
