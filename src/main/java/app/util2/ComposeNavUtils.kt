package app.util2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.auth.util.ResetConsentScreen
import app.layout.SizeClass
import androidx.compose.ui.text.style.TextOverflow
import app.share.TopAppBarContent
import app.share.TopAppBarWrapper

/**
 * Screen helpers named by the screens (R8 merged them into one class). Only the members the
 * callers use are here.
 */
object ComposeNavUtils {

    /**
     * The app's top bar. The title is leadingIcon, the first action is the back button (the second
     * a close button when there is no back), and the others go to the actions row drawn by
     * TopAppBarContent: badgeCount is the badge of the fifteenth action (notifications) and
     * navigationIcon the count on the twelfth (share). An action left null is not drawn. Called
     * with an explicit composer by the decompiled screens; TopAppBarWrapper restarts it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun TopBar(
        modifier: Modifier?,
        leadingIcon: String?,
        navigationIcon: Int?,
        onFirstAction: (() -> Unit)?,
        onSecondAction: (() -> Unit)?,
        onThirdAction: (() -> Unit)?,
        onFourthAction: (() -> Unit)?,
        onFifthAction: (() -> Unit)?,
        onSixthAction: (() -> Unit)?,
        onSeventhAction: (() -> Unit)?,
        onEighthAction: (() -> Unit)?,
        onNinthAction: (() -> Unit)?,
        onTenthAction: (() -> Unit)?,
        onEleventhAction: (() -> Unit)?,
        onTwelfthAction: (() -> Unit)?,
        onThirteenthAction: (() -> Unit)?,
        onFourteenthAction: (() -> Unit)?,
        onFifteenthAction: (() -> Unit)?,
        onSixteenthAction: (() -> Unit)?,
        badgeCount: Int?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        val restartComposer = composer.startRestartGroup(-1101593214)
        // The actions row takes the change bits of each action from changed and changed1.
        @Suppress("UNCHECKED_CAST")
        val actions = TopAppBarContent(
            onSixthAction, changed, onNinthAction, changed1, onTenthAction, onSeventhAction,
            onSixteenthAction, onFifteenthAction, onEighthAction, onFifthAction, onThirdAction,
            onFourthAction, onEleventhAction, onTwelfthAction, onThirteenthAction, onFourteenthAction,
            badgeCount, navigationIcon
        ) as @Composable RowScope.() -> Unit
        val bar: @Composable () -> Unit = {
            TopAppBar(
                title = { Text(leadingIcon ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                modifier = modifier ?: Modifier,
                navigationIcon = {
                    if (onFirstAction != null) {
                        IconButton(onClick = onFirstAction) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                    } else if (onSecondAction != null) {
                        IconButton(onClick = onSecondAction) { Icon(Icons.Filled.Close, null) }
                    }
                },
                actions = actions,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (bar as Function2<Composer, Int, Unit>).invoke(restartComposer, 0)
        restartComposer.endRestartGroup()?.updateScope { restart, _ ->
            TopAppBarWrapper(
                modifier, leadingIcon, navigationIcon, onFirstAction, onSecondAction, onThirdAction,
                onFourthAction, onFifthAction, onSixthAction, onSeventhAction, onEighthAction,
                onNinthAction, onTenthAction, onEleventhAction, onTwelfthAction, onThirteenthAction,
                onFourteenthAction, onFifteenthAction, onSixteenthAction, badgeCount, changed, changed1,
                defaults
            ).invoke(restart, 0)
        }
    }

    /** The same top bar under the name the screens call it by. */
    @JvmStatic
    fun ScaffoldWithTitle(
        modifier: Modifier?,
        leadingIcon: String?,
        navigationIcon: Int?,
        onFirstAction: (() -> Unit)?,
        onSecondAction: (() -> Unit)?,
        onThirdAction: (() -> Unit)?,
        onFourthAction: (() -> Unit)?,
        onFifthAction: (() -> Unit)?,
        onSixthAction: (() -> Unit)?,
        onSeventhAction: (() -> Unit)?,
        onEighthAction: (() -> Unit)?,
        onNinthAction: (() -> Unit)?,
        onTenthAction: (() -> Unit)?,
        onEleventhAction: (() -> Unit)?,
        onTwelfthAction: (() -> Unit)?,
        onThirteenthAction: (() -> Unit)?,
        onFourteenthAction: (() -> Unit)?,
        onFifteenthAction: (() -> Unit)?,
        onSixteenthAction: (() -> Unit)?,
        badgeCount: Int?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = TopBar(
        modifier, leadingIcon, navigationIcon, onFirstAction, onSecondAction, onThirdAction,
        onFourthAction, onFifthAction, onSixthAction, onSeventhAction, onEighthAction, onNinthAction,
        onTenthAction, onEleventhAction, onTwelfthAction, onThirteenthAction, onFourteenthAction,
        onFifteenthAction, onSixteenthAction, badgeCount, composer, changed, changed1, defaults
    )

    /**
     * The navigation root's host: the app's navigation graph for the window's size class and
     * display features, with the consent reset action that the settings screen offers.
     */
    @JvmStatic
    fun AdaptiveNavigationHost(
        navController: NavHostController,
        onResetConsent: () -> Unit,
        sizeClass: SizeClass,
        displayFeatures: List<*>,
        composer: Composer,
        changed: Int,
    ) = ResetConsentScreen(navController, onResetConsent, null, sizeClass, displayFeatures, composer, 0, 4)
}
