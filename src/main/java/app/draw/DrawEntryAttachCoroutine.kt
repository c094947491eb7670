package app.draw

import androidx.compose.ui.platform.g1_2
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

/**
 * Suspending wrapper that hands the view to copyDraws unchanged.
 */
internal suspend fun attachDraws(model: DrawEntryViewModel, view: g1_2) {
    model.copyDraws(view)
}
