package app.share.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R

/**
 * Answers to the unshare confirmation (ShareHelpContent variant 5, "Stop sharing this
 * question?"): the first keeps the share, the second stops it.
 */
object UnshareButtonContents {

    @JvmField
    val first: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Common_No))
    }

    @JvmField
    val second: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Common_Yes))
    }
}
