/*
 * Logs the cancel with the view model's tag and the draw id, then asks drawDao to process the
 * deletion for that id.
 */
package app.draw

import android.util.Log
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

suspend inline fun onDrawCancelCoroutine(
    viewModel: DrawEntryViewModel,
    drawId: Long,
) {
    Log.i(viewModel.tag, " onDrawCancel $drawId")
    viewModel.drawDao.processQuestionDeletion(drawId)
}
