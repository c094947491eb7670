/*
 * Draws the notification list's cards and the screen's top bar. Each card passes its own
 * Notification to the caller's callback when tapped, so the caller decides what opening it does. A
 * card's look comes only from the notification's fields: its read state sets the title weight, and
 * an empty message drops the second line.
 */
package app.auth.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.notification.Notification
import app.notification.NotificationState
import com.valtenix.android.whosnext.R

/**
 * One notification of the list: its title (bold while unread) and message; a tap opens it.
 */
@Composable
fun NotificationCard(notification: Notification, onOpenNotification: (Notification) -> Unit) {
    // The whole padded card is the tap target. The callback gets the same notification instance
    // this card shows.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable { onOpenNotification(notification) },
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            // The title keeps to one line and is cut with an ellipsis. It is bold only while the
            // state is Unread, and every other state shows normal weight.
            Text(
                text = notification.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = if (notification.notificationState == NotificationState.Unread) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // An empty message emits no Text at all, so the card then holds only the title and is
            // shorter.
            if (notification.message.isNotEmpty()) {
                // Long messages stop at three lines, with an ellipsis at the cut.
                Text(
                    text = notification.message,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * The notification screen's top bar, with a back arrow calling navigateUp.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsTopAppBar(navigateUp: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.Notifications_Title)) },
        navigationIcon = {
            IconButton(onClick = navigateUp) {
                // With a null contentDescription, accessibility services get no label for this
                // arrow icon.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}
