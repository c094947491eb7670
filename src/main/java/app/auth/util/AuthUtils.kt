/*
 * Composes the auth route as a fold-aware two-pane layout inside one box-like layout node, driving
 * the Compose runtime directly through ComposerImpl. AuthNavHost resolves the email and creates
 * three saved states: a String, the email String and a Boolean pane toggle. It hands the same
 * state objects to both pane lambdas, so each pane sees what the other writes. The toggle picks
 * the split fraction, and the restart scope re-invokes AuthNavHost with the same arguments.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.auth.util

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavHostController
import app.auth.AuthComposeCalls
import app.auth.AuthPaneContent
import app.auth.AuthPaneStateInit
import app.auth.barContent
import app.layout.SizeClass
import app.util3.AppHelpersKtCalls
import app.util3.foldAwarePaneLayout
import com.google.accompanist.adaptive.HorizontalTwoPaneStrategy

/**
 * The auth route's content. R8 had merged library members into this class (smithy HTTP, Cognito
 * error parsing, Preconditions, tracing): they are in AuthUtilsLibrary.kt; the app's NavHost that
 * stood here as ResetConsentScreen is in AppRoutes.kt.
 */
object AuthUtils {

        /**
         * The composer must be a ComposerImpl or the cast below throws ClassCastException; i1 and
         * i2 are bit flags, of which only the 8 bit of i2 is read here.
         */
        @JvmStatic
        fun AuthNavHost(
            navController: NavHostController,
            windowSizeClass: SizeClass,
            displayFeatures: List<*>,
            email: String?,
            composer: Composer,
            i1: Int,
            i2: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(876035431)
            // Bit 8 of i2 marks the email as not supplied
            val resolvedEmail = if ((i2 and 8) != 0) "" else email
            val widthSizeClass = windowSizeClass.widthClass
            val savedState = AuthComposeCalls.rememberSaveable(arrayOf<Any>(), AuthPaneStateInit(0, null), composerImpl) as MutableState<String>
            val emailKeys = arrayOf<Any>()
            // The email initializer is cached in a replaceable group and rebuilt only when
            // resolvedEmail differs from the last composition or nothing is cached yet; for
            // example, going from null to a new email replaces it, while the same email keeps the
            // old one.
            composerImpl.startReplaceableGroup(1157296644)
            val emailChanged = composerImpl.changed(resolvedEmail)
            var emailInitializer = composerImpl.rememberedValue()
            if (emailChanged || emailInitializer === Composer.Empty) {
                emailInitializer = AuthPaneStateInit(1, resolvedEmail)
                composerImpl.updateRememberedValue(emailInitializer)
            }
            composerImpl.endReplaceableGroup()
            val emailState = AuthComposeCalls.rememberSaveable(emailKeys, emailInitializer as Function0<*>, composerImpl) as MutableState<String>
            val paneToggleState = AuthComposeCalls.rememberSaveable(arrayOf<Any>(), AuthPaneStateInit(2, null), composerImpl) as MutableState<Boolean>
            // A true toggle gives 0.033333335f, about 1/30 of the width for the first pane, and
            // false gives 1/3, which HorizontalTwoPaneStrategy receives below.
            val splitFraction = if (paneToggleState.value as Boolean) 0.033333335f else 0.33333334f

            composerImpl.startReplaceableGroup(733328855)
            val baseModifier = Modifier
            val measurePolicy = AppHelpersKtCalls.rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val compositeKey = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val content = AuthComposeCalls.materializer(baseModifier)
            // Layout nodes are built only on a composer with an Applier. Any other applier
            // throws.
            if (composerImpl.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            // The node is created on first insertion and reused otherwise, so the updaters below
            // act on the node already in the tree.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val compositeKeySetter = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is remembered and applied only on insertion or when it
            // differs from the stored one, so an unchanged key is not set again on each
            // recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKey) {
                composerImpl.updateRememberedValue(compositeKey); composerImpl.apply(compositeKey, compositeKeySetter)
            }
            // The materialized modifier is applied through a SkippableUpdater before the children
            // are composed.
            content.invoke(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
            composerImpl.startReplaceableGroup(2058660585)
            val paneStrategy = HorizontalTwoPaneStrategy(splitFraction)
            val fillModifier = baseModifier.fillMaxSize()
            // Both pane lambdas capture the same state objects in different argument order, so the
            // two panes stay in sync; displayFeatures is cast without checking its elements.
            @Suppress("UNCHECKED_CAST")
            foldAwarePaneLayout(
                composableLambda(composerImpl, -408197224, true, barContent { AuthPaneContent(widthSizeClass, savedState, emailState, paneToggleState, navController)() }) as (Composer, Int) -> Unit,
                composableLambda(composerImpl, -768656935, true, barContent { AuthPaneContent(savedState, emailState, widthSizeClass, paneToggleState, navController)() }) as (Composer, Int) -> Unit,
                paneStrategy,
                displayFeatures as List<Any?>,
                fillModifier,
                1,
                composerImpl,
                29238,
                0
            )
            // Closes, innermost first, the group keyed 2058660585, the node, then the groups keyed
            // -1323940314 and 733328855; removing or reordering any of these unbalances the
            // composer's groups.
            composerImpl.endReplaceableGroup()
            composerImpl.endNode()
            composerImpl.endReplaceableGroup()
            composerImpl.endReplaceableGroup()

            // On restart it calls AuthNavHost again with the low bit of i1 set and the resolved
            // email; i2 is unchanged, so a set 8 bit still maps the email to an empty string.
            composerImpl.endRestartGroup()?.let { scope ->
                scope.updateScope { c, _ -> AuthNavHost(navController, windowSizeClass, displayFeatures, resolvedEmail, c, i1 or 1, i2) }
            }
        }
}
