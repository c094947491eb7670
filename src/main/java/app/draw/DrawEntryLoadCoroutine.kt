/*
 * Suspends while the view model runs updateItem for the given item id.
 */
package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

internal suspend fun loadDrawEntry(model: DrawEntryViewModel, itemId: Long) {
    model.updateItem(itemId)
}
