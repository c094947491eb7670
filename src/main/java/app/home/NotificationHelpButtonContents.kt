package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R

/**
 * Labels of the notification help buttons (ShareHelpContent variant 3): the first dismisses the
 * help, the second accepts it.
 */
object NotificationHelpButtonContents {

    @JvmField
    val first: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Common_Cancel))
    }

    @JvmField
    val second: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Common_Ok))
    }
}
