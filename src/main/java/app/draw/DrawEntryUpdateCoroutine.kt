package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

internal suspend fun updateDrawEntry(model: DrawEntryViewModel, itemId: Long) {
    // An unknown id writes nothing; otherwise the item is saved with disabled false.
    model.itemStore.getItem(itemId)?.let { model.drawDao.update(it.copy(disabled = false)) }
}
