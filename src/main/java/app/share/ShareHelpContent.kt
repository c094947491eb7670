/*
 * Renders one of several share and notification help screens, chosen by the integer variant.
 * Variants 2, 4 and 6 each open a full-width AlertDialog whose body is a new ShareHelpContent
 * built with the next lower odd variant (1, 3 or 5). Variant 0 draws up to two icon buttons, and
 * any value outside 0..6 falls back to ConfirmPopup. Both actions are optional callbacks: each
 * panel wires its first button to firstAction and its second to secondAction, and each dialog's
 * dismissal also calls firstAction. The changed value is only handed on to nested instances.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.valtenix.android.whosnext.R
import androidx.compose.foundation.layout.RowScope
import app.draw.ButtonLambda
import app.home.NotificationHelpButtonContents
import app.share.ui.UnshareButtonContents
import app.ui2.ConfirmPopup

/**
 * Action buttons, help dialogs and the unshare confirmation, selected by [variant].
 */
@OptIn(ExperimentalMaterial3Api::class)
class ShareHelpContent(
    val firstAction: (() -> Unit)?,
    val changed: Int,
    val secondAction: (() -> Unit)?,
    val variant: Int
) {

    // Variant that recomposes ConfirmPopup with both actions.
    constructor(firstAction: (() -> Unit)?, secondAction: (() -> Unit)?, changed: Int) :
        this(firstAction, changed, secondAction, 7)

    /**
     * Picks the layout with a single when on variant. The class holds only its constructor values,
     * and each nested render builds a fresh instance from them.
     */
    @Composable
    fun render() {
        when (variant) {
            0 -> {
                // Unlike the panel variants, a null action here drops its button entirely rather
                // than showing one that does nothing. With both actions null, this branch emits
                // nothing.
                if (firstAction != null) {
                    IconButton(onClick = firstAction, content = ActionButtonContents.first)
                }
                if (secondAction != null) {
                    IconButton(onClick = secondAction, content = ActionButtonContents.second)
                }
            }
            // Import help panel: a centered headline, two centered help lines, then a row holding
            // a share-with button and an OK button spaced evenly.
            1 -> {
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.share_import_title),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(
                            text = stringResource(R.string.PlayQuestionView_Draw_Share_Help_1),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = stringResource(R.string.PlayQuestionView_Draw_Share_Help_2),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // The null-safe invoke keeps the button on screen even when
                            // firstAction is null; tapping it then has no effect.
                            Button(
                                onClick = { firstAction?.invoke() },
                                content = ButtonLambda.shareWithContent as @Composable RowScope.() -> Unit
                            )
                            Button(
                                onClick = { secondAction?.invoke() },
                                content = ButtonLambda.okContent as @Composable RowScope.() -> Unit
                            )
                        }
                    }
                }
            }
            // Setting usePlatformDefaultWidth to false lifts the platform's dialog width limit, so
            // the panel's fillMaxWidth spans the window rather than a fixed dialog width.
            2 -> {
                // The dialog content gets the actions in swapped order.
                AlertDialog(
                    onDismissRequest = { firstAction?.invoke() },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // Trace: for an outer instance built with (a, b), the inner panel receives (b,
                    // a). Its share-with button therefore calls b, while its OK button and a tap
                    // outside the dialog both call a.
                    ShareHelpContent(secondAction, changed, firstAction, 1).render()
                }
            }
            // Notification help panel with the same box, column and button row as variant 1. Its
            // single body text carries no centered alignment, and its button contents come from
            // NotificationHelpButtonContents.
            3 -> {
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.Notification_Help_Pro_Advise),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(text = stringResource(R.string.Notification_Help_Enable_Teezer))
                        Spacer(modifier = Modifier.height(20.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            Button(
                                onClick = { firstAction?.invoke() },
                                content = NotificationHelpButtonContents.first
                            )
                            Button(
                                onClick = { secondAction?.invoke() },
                                content = NotificationHelpButtonContents.second
                            )
                        }
                    }
                }
            }
            4 -> {
                AlertDialog(
                    onDismissRequest = { firstAction?.invoke() },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // Unlike variant 2, the actions pass through in order, so dismissing the
                    // dialog and pressing the panel's first button run the same callback.
                    ShareHelpContent(firstAction, changed, secondAction, 3).render()
                }
            }
            // Unshare confirmation panel: a message followed by two buttons stacked vertically
            // with 5dp gaps, all centered horizontally.
            5 -> {
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp)
                ) {
                    // align(Alignment.Center) comes from the enclosing Box scope and centers the
                    // column inside the padded box.
                    Column(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .align(Alignment.Center)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = stringResource(R.string.unshare_confirmation_message))
                        Spacer(modifier = Modifier.height(5.dp))
                        Button(
                            onClick = { firstAction?.invoke() },
                            content = UnshareButtonContents.first
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // Uses the theme's error color as the container, so this second button is
                        // styled differently from the first.
                        Button(
                            onClick = { secondAction?.invoke() },
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                            content = UnshareButtonContents.second
                        )
                    }
                }
            }
            6 -> {
                AlertDialog(
                    onDismissRequest = { firstAction?.invoke() },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // The actions again pass through in order. Dismissal and the first button both
                    // call firstAction, and secondAction runs only from the error-colored button.
                    ShareHelpContent(firstAction, changed, secondAction, 5).render()
                }
            }
            else -> {
                // Reached for variant 7 from the secondary constructor and for any other value
                // outside 0..6, including negatives.
                ConfirmPopup(firstAction, secondAction)
            }
        }
    }
}
