/*
 * Supplies fixed button contents as composable lambdas with a RowScope receiver, so they fit any
 * row-scoped content slot. Four of them read their text from string resources at composition time,
 * the close icon takes a localized content description, and the ChatGPT label is a literal string.
 */
package app.question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.res.stringResource as localizedString
import com.valtenix.android.whosnext.R

object ButtonLabelContent {
    val NO_LABEL: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.Common_No))
    }

    val YES_LABEL: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.Common_Yes))
    }

    val CLOSE_ICON: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Close, localizedString(R.string.Popup_Close_Description))
    }

    val ASK_CHATGPT_LABEL: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.ChatGpt_Question_Button_Ask_ChatGpt))
    }

    /**
     * The text color is read from the current MaterialTheme when the lambda runs, so it follows
     * whatever theme surrounds the button.
     */
    val APPLY_CHATGPT_LABEL: @Composable RowScope.() -> Unit = {
        Text(
            localizedString(R.string.ChatGpt_Question_Button_Apply_ChatGpt),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }

    val CHATGPT_LABEL: @Composable RowScope.() -> Unit = {
        Text("ChatGPT", maxLines = 1)
    }
}
