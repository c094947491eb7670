/*
 * Suspends while the view model copies its draws to the given clipboard manager.
 */
package app.draw

import androidx.compose.ui.platform.ClipboardManager
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

internal suspend fun attachDraws(model: DrawEntryViewModel, view: ClipboardManager) {
    model.copyDraws(view)
}
