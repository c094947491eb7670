package app.share

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtenix.android.whosnext.R

/**
 * Contents of the top bar actions drawn by TopAppBarContent, one per action (the comment names the
 * TopBar action each belongs to), and the two empty anchors under its badges.
 */
object TopAppBarIcons {

    // sixth action: delete
    @JvmField
    val firstActionContent: ComposableLambda = composableLambdaInstance(-985533309, false, @Composable {
        Icon(Icons.Filled.Delete, null)
    })

    // ninth action: privacy
    @JvmField
    val secondActionContent: ComposableLambda = composableLambdaInstance(-985533310, false, @Composable {
        Icon(Icons.Filled.Lock, null)
    })

    // tenth action: information
    @JvmField
    val thirdActionContent: ComposableLambda = composableLambdaInstance(-985533311, false, @Composable {
        Icon(Icons.Filled.Info, null)
    })

    // seventh action: copy
    @JvmField
    val fourthActionContent: ComposableLambda = composableLambdaInstance(-985533312, false, @Composable {
        Icon(Icons.Filled.ContentCopy, stringResource(R.string.home_action_copy_description))
    })

    // sixteenth action: account
    @JvmField
    val fifthActionContent: ComposableLambda = composableLambdaInstance(-985533313, false, @Composable {
        Icon(Icons.Filled.Person, null)
    })

    // fifteenth action: notifications, drawn with the notification badge
    @JvmField
    val sixthActionContent: ComposableLambda = composableLambdaInstance(-985533314, false, @Composable {
        Icon(Icons.Filled.Notifications, null)
    })

    // eighth action: settings
    @JvmField
    val seventhActionContent: ComposableLambda = composableLambdaInstance(-985533315, false, @Composable {
        Icon(Icons.Filled.Settings, stringResource(R.string.Settings_Menu_Title))
    })

    // fifth action: edit
    @JvmField
    val eighthActionContent: ComposableLambda = composableLambdaInstance(-985533316, false, @Composable {
        Icon(Icons.Filled.Edit, null)
    })

    // third action (text button): remove the ads
    @JvmField
    val ninthActionContent: ComposableLambda = scoped { Icon(Icons.Filled.WorkspacePremium, null) }

    // fourth action (text button): log in
    @JvmField
    val tenthActionContent: ComposableLambda = scoped { Icon(Icons.AutoMirrored.Filled.Login, null) }

    // eleventh action: full screen
    @JvmField
    val eleventhActionContent: ComposableLambda = composableLambdaInstance(-985533319, false, @Composable {
        Icon(Icons.Filled.Fullscreen, null)
    })

    // thirteenth action: copy the question
    @JvmField
    val thirteenthActionContent: ComposableLambda = composableLambdaInstance(-985533320, false, @Composable {
        Icon(Icons.Filled.FileCopy, null)
    })

    // fourteenth action: work in progress
    @JvmField
    val fourteenthActionContent: ComposableLambda = composableLambdaInstance(-985533321, false, @Composable {
        CircularProgressIndicator(Modifier.size(24.dp))
    })

    // anchor under the notification badge
    @JvmField
    val firstBadgedBoxContent: ComposableLambda = boxScoped {}

    // anchor under the subscriber badge
    @JvmField
    val secondBadgedBoxContent: ComposableLambda = boxScoped {}

    /** Twelfth action: share; the subscriber count itself shows in the badge beside it. */
    fun twelfthActionContent(@Suppress("UNUSED_PARAMETER") count: Int?): @Composable () -> Unit = {
        Icon(Icons.Filled.Share, stringResource(R.string.PlayQuestionView_Action_Share))
    }

    // A composable lambda with a scope parameter is already made a ComposableLambda by the Compose
    // compiler; wrapping it in composableLambdaInstance again would make it fail when called with
    // its scope (a ComposableLambda counts as a two-argument function), so it is taken as it is.
    private fun scoped(content: @Composable RowScope.() -> Unit): ComposableLambda = content as ComposableLambda

    private fun boxScoped(content: @Composable BoxScope.() -> Unit): ComposableLambda = content as ComposableLambda
}
