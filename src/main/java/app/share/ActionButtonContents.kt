package app.share

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R

/**
 * Icons of the two action buttons of ShareHelpContent variant 0: the share help and the
 * notification help that variants 2 and 4 open.
 */
object ActionButtonContents {

    @JvmField
    val first: @Composable () -> Unit = {
        Icon(Icons.Filled.Share, stringResource(R.string.PlayQuestionView_Action_Share))
    }

    @JvmField
    val second: @Composable () -> Unit = {
        Icon(Icons.Filled.Notifications, null)
    }
}
