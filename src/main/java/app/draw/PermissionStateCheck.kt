package app.draw

import android.content.Context
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

/**
 * Reads the system notification permission again, so the stored notification setting follows it.
 */
class PermissionStateCheck(
    private val model: DrawEntryViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        model.notificationService.syncNotificationEnabled(context)
    }
}
