/*
 * Shows the app's screens in one navigation host and declares which route opens which screen.
 * ResetConsentScreen opens a restart group, emits a NavHost that starts at AppRoutes.startRoute,
 * and passes an AppRoutes object as the graph builder. NavHost calls AppRoutes.invoke to register
 * every destination on the NavGraphBuilder. Each screen gets callbacks that call navigate or
 * navigateUp on the same NavHostController, so all moves share one back stack. Route strings join
 * an AppScreen or QuestionRoutes name with an id segment, such as question_edit/42.
 */
package app.auth.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.draw.DrawEntryScreen
import app.question.SavedKeys
import app.question.ui.QuestionEntryScreen
import app.settings.SettingsConstants
import app.settings.SettingsScreen
import app.draw.QuestionRoutes
import app.layout.SizeClass
import app.sync.AppScreen
import app.util3.AppHelpers

/**
 * The navigation host of the app's screens, started on the question list. Moved here from
 * AuthUtils, which R8 merged it into.
 */
fun ResetConsentScreen(
    navController: NavHostController,
    onResetConsent: () -> Unit,
    modifier: Modifier?,
    windowSizeClass: SizeClass,
    displayFeatures: List<*>,
    composer: Composer,
    i1: Int,
    i2: Int
) {
    val composerImpl = composer
    // This group must be closed by the endRestartGroup call at the end of the function, whatever
    // the composable content emits in between.
    composerImpl.startRestartGroup(1649214740)
    // Bit 4 of i2 marks the modifier as not supplied
    val resolvedModifier = if ((i2 and 4) != 0) Modifier else modifier!!

    // AppRoutes is itself a (NavGraphBuilder) -> Unit, so NavHost can take the object directly as
    // its builder and run invoke to build the graph.
    val host: @Composable () -> Unit = {
        NavHost(
            navController,
            AppRoutes.startRoute,
            resolvedModifier,
            builder = AppRoutes(windowSizeClass, navController, displayFeatures, i1, onResetConsent)
        )
    }
    @Suppress("UNCHECKED_CAST")
    (host as Function2<Composer, Int, Unit>).invoke(composerImpl, 0)

    // Registers a restart lambda with the same arguments, so this call can be recomposed
    // on its own.
    composerImpl.endRestartGroup()?.updateScope { restart, _ ->
        ResetConsentScreen(navController, onResetConsent, resolvedModifier, windowSizeClass, displayFeatures, restart, i1 or 1, i2)
    }
}

/**
 * The route table: one destination for each screen of AppScreen, with the arguments their view
 * models read from saved state.
 */
class AppRoutes(
    private val windowSizeClass: SizeClass,
    private val navController: NavHostController,
    private val displayFeatures: List<*>,
    private val changed: Int,
    private val onResetConsent: () -> Unit,
) : (NavGraphBuilder) -> Unit {

    /**
     * Each composable call registers a route pattern. A navigate string reaches the first pattern
     * it matches, so navigate("question_edit/42") lands on the edit route with 42 parsed as a
     * Long.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // Every callback lambda below captures this one controller, so back and forward moves from
        // any screen act on the host's back stack.
        val nav = navController
        // All three query arguments are nullable, so a plain navigate to question_list still
        // matches. A share deep link fills shareId and questionTitle, and webviewId stays null.
        builder.composable(
            startRoute,
            arguments = listOf(
                navArgument("webviewId") { type = NavType.StringType; nullable = true },
                navArgument("shareId") { type = NavType.StringType; nullable = true },
                navArgument("questionTitle") { type = NavType.StringType; nullable = true },
            ),
            // The share link that app/sync/AppUtils.java builds opens the list with its import.
            deepLinks = listOf(navDeepLink { uriPattern = "https://www.share.example/whosnext/question/share/{shareId}?title={questionTitle}" })
        ) {
            // The edit and play callbacks append the id the screen hands them as the last path
            // segment.
            AppHelpers.HomeScreen(
                navigateToQuestionAdd = { nav.navigate(AppScreen.question_add.name) },
                navigateToQuestionUpdate = { nav.navigate("${AppScreen.question_edit.name}/$it") },
                navigateToQuestionPlay = { nav.navigate("${QuestionRoutes.questionPlayPath}/$it") },
                navigateToSetting = { nav.navigate(AppScreen.setting.name) },
                navigateToNotification = { nav.navigate(AppScreen.notification.name) },
                navigateToAuth = { nav.navigate(AppScreen.auth.name) },
            )
        }
        // The question is opened by id from the app, by uuid from a notification.
        builder.composable(QuestionRoutes.questionIdPath, arguments = listOf(navArgument("questionId") { type = NavType.LongType })) {
            // questionId is declared LongType, so a segment that does not parse as a number does
            // not match this route.
            DrawEntryScreen(
                navigateBack = { nav.navigateUp() },
                navigateToEdit = { nav.navigate("${AppScreen.question_edit.name}/$it") },
                navigateToQuestionPlay = { nav.navigate("${QuestionRoutes.questionPlayPath}/$it") },
            )
        }
        // No arguments are declared here, so any placeholder in questionUuidPath is delivered as a
        // string.
        builder.composable(QuestionRoutes.questionUuidPath) {
            DrawEntryScreen(
                navigateBack = { nav.navigateUp() },
                navigateToEdit = { nav.navigate("${AppScreen.question_edit.name}/$it") },
                navigateToQuestionPlay = { nav.navigate("${QuestionRoutes.questionPlayPath}/$it") },
            )
        }
        // SELECTED_ID must stay a Long here, because question_edit/42 must parse into the key the
        // entry screen's saved state reads.
        builder.composable(
            "${AppScreen.question_edit.name}/{${SavedKeys.SELECTED_ID}}",
            arguments = listOf(navArgument(SavedKeys.SELECTED_ID) { type = NavType.LongType })
        ) {
            QuestionEntryScreen(onNavigateSave = { nav.navigateUp() }, onNavigateBack = { nav.navigateUp() })
        }
        // The add route has no id segment, so the same entry screen opens without SELECTED_ID.
        // Both save and back only pop the stack.
        builder.composable(AppScreen.question_add.name) {
            QuestionEntryScreen(onNavigateSave = { nav.navigateUp() }, onNavigateBack = { nav.navigateUp() })
        }
        // HomeScreen navigates with AppScreen.setting.name, so that name must equal settingsRoute
        // for the settings tap to land here.
        builder.composable(SettingsConstants.settingsRoute) {
            SettingsScreen(hiltViewModel(), onNavigateUp = { nav.navigateUp() }, onResetConsent = onResetConsent)
        }
        builder.composable(AppScreen.auth.name) {
            // The auth host receives this graph's controller, together with the window size class
            // and display features that were given to AppRoutes.
            AuthUtils.AuthNavHost(nav, windowSizeClass, displayFeatures, null, currentComposer, 0, 8)
        }
        builder.composable(AppScreen.notification.name) {
            // Opening a notification goes to the play route with the id the screen passes,
            // appended as a path segment.
            NotificationScreen(
                navigateBack = { nav.navigateUp() },
                navigateToQuestionPlay = { nav.navigate("${QuestionRoutes.questionPlayPath}/$it") },
            )
        }
    }

    companion object {
        /**
         * The query placeholders must keep the same names as the navArguments declared for the
         * start destination, or those arguments stay null.
         */
        val startRoute = "${AppScreen.question_list.name}?webviewId={webviewId}&shareId={shareId}&questionTitle={questionTitle}"
    }
}
