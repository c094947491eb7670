/*
 * Packs many unrelated zero-argument callbacks into one class. The case number chosen at
 * construction picks which body invoke runs. The three arg fields carry that body's inputs and are
 * cast back to their expected types only when it runs. invoke handles the geometry, lazy-list and
 * config-message cases itself. It hands the certificate cases to getCertificates, and the
 * side-effect cases (3, 4 and 6 to 20) to runAction, which returns Unit. Nothing is checked when
 * an instance is built, so a wrong argument type fails only as a ClassCastException at invoke
 * time.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(ExperimentalFoundationApi::class)

package app.dispatch2

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.AbstractComposeView
import androidx.customview.poolingcontainer.removePoolingContainerListener
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import aws.sdk.kotlin.runtime.config.profile.FileLine
import aws.sdk.kotlin.runtime.config.profile.Token
import aws.sdk.kotlin.runtime.config.profile.contextMessage
import aws.sdk.kotlin.runtime.config.profile.ConfigSectionType
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.Fragment
import app.auth.ActivitySignInCoroutine
import app.draw.DrawStartCoroutine
import app.draw.FetchLatestIdJob
import app.home.ImportCoroutine
import app.home.LaunchQuestionCopy
import app.home.TopBarUiState
import app.question3.Question2
import app.settings.requestPermission
import app.sync.QuestionListAction
import app.sync.QuestionPlayAction
import app.util3.AppHelpers
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Zero-argument lambda shared by several call sites: [case] selects the body that runs,
 * [arg0], [arg1] and [arg2] hold the values that body captured.
 */
class MultiCaseLambda private constructor(case: Int, arg0: Any?, arg1: Any?, arg2: Any?) : Lambda<Any?>(0), () -> Any? {

    val case = case
    val arg0 = arg0
    val arg1 = arg1
    val arg2 = arg2

    /**
     * Same order as the primary constructor except that the case moves last; any values are
     * accepted, since their types are checked only on invoke.
     */
    constructor(arg0: Any?, arg1: Any?, arg2: Any?, case: Int) : this(case, arg0, arg1, arg2)
    /**
     * Fixes case 1 so the lazy-list provider branch runs; the first parameter lands in arg1 and
     * the second in arg0.
     */
    constructor(arg1: State<*>, arg0: LazyListState, arg2: LazyItemScopeImpl) : this(1, arg0, arg1, arg2)
    /**
     * The unused trailing Int only gives this overload a distinct signature; its second and third
     * parameters fill arg2 and arg1, the reverse of the first secondary constructor.
     */
    constructor(arg0: Any?, arg2: Any?, arg1: Any?, case: Int, @Suppress("UNUSED_PARAMETER") marker: Int) : this(case, arg0, arg1, arg2)
    override fun invoke(): Any? {
        // Case 21 and any value outside 0 to 21 both end in getCertificates, which then tells case
        // 21 apart from the rest.
        when (case) {
            21   ->
                return getCertificates()
            0    -> {
                // arg1 holds a function of density, so the source center is recomputed from the
                // state's current value on every call.
                val sourceCenter = (arg1 as State<(Density) -> Offset>).value.invoke(arg0 as Density)
                val anchor = arg2 as MutableState<Offset>
                // If either side is Unspecified, the whole result is Unspecified; otherwise anchor
                // (10, 20) plus center (5, 5) gives (15, 25).
                return if (anchor.value.isSpecified && sourceCenter.isSpecified) anchor.value + sourceCenter else Offset.Unspecified
            }
            1    -> {
                val content = (arg1 as State<LazyListIntervalContent>).value
                val state = arg0 as LazyListState
                // A new key index map and provider are built on every invoke, from the state's
                // nearest range and the content current at that moment.
                val keyIndexMap = NearestRangeKeyIndexMap(state.nearestRange, content)
                return LazyListItemProviderImpl(
                    state,
                    content,
                    arg2 as LazyItemScopeImpl,
                    keyIndexMap
                )
            }
            2    -> {
                val node = arg0 as BringIntoViewResponderNode
                val rect: Rect? = localRectOf(node, arg1 as LayoutCoordinates, arg2 as () -> Rect?)
                return if (rect != null) {
                    val parent = node.responder as ContentInViewNode
                    // A zero viewport means the parent has no size yet, so this throws
                    // IllegalStateException rather than computing an offset against it.
                    check(parent.viewportSize != IntSize.Zero) { "Expected BringIntoViewRequester to not be used before parents are placed." }
                    val offset = parent.relocationOffset(rect, parent.viewportSize)
                    // The rect is shifted against the relocation offset, so a rect with top 300
                    // and an offset of (0, 200) comes out with top 100.
                    rect.translate(Offset(-offset.x, -offset.y))
                } else {
                    null
                }
            }
            5    -> {
                val builder = StringBuilder("'").append((arg1 as Token.Property).key)
                    .append("' defined multiple times in ")
                // The section is read from the ref when invoked, not when the lambda was built, so
                // the message names whatever section the ref holds at that moment.
                val ref = arg2 as Ref.ObjectRef<*>
                return contextMessage(
                    builder.append(sectionName(ref.element as Token.Section)).append(" '").append((ref.element as Token.Section).name).append('\'').toString(),
                    (arg0 as FileLine).lineNumber)
            }
            // All side-effect cases return Unit here; from this path, runAction's own else branch
            // is reached only for case 20.
            3, 4, in 6..20 -> {
                runAction(); return Unit
            }
            else ->
                return getCertificates()
        }
    }

    fun getCertificates() : List<*> {
        when (this.case) {
            21   -> {
                // The cleaner may be null here; in that case the peer certificates pass through as
                // given.
                val cleaner = (arg0 as CertificatePinner).certificateChainCleaner
                val peerCertificates = arg1 as List<Certificate>
                val certificateList = cleaner?.clean(peerCertificates, arg2 as String) ?: peerCertificates
                // Each entry is cast to X509Certificate, so any other certificate type in the list
                // throws ClassCastException.
                return (certificateList as Iterable<Certificate>).map { it as X509Certificate }
            }

            else -> {
                // Unlike case 21, this branch requires a cleaner and throws NullPointerException
                // when none is set; it cleans the handshake's peer chain against the address host.
                val cleaner = (arg0 as CertificatePinner).certificateChainCleaner!!
                val peerCertificates = (arg1 as Handshake).peerCertificates
                return cleaner.clean(peerCertificates, (arg2 as Address).url.host)
            }
        }
    }

    /**
     * Runs the side-effect cases. The else branch launches the permission request in the given
     * scope and covers case 20 and any other case not listed.
     */
    fun runAction() {
        when (case) {
            3    -> {
                (arg0 as AbstractComposeView).apply {
                    // Both listeners are detached from the same view, one after the other.
                    removeOnAttachStateChangeListener(arg1 as View.OnAttachStateChangeListener)
                    removePoolingContainerListener(arg2 as PoolingContainerListener)
                }
            }
            4    -> {
                val state = arg1 as NavigatorState
                val fragment = arg2 as Fragment
                // Every entry still in transition is marked complete; the verbose log line is
                // written only when the FragmentManager tag allows that level.
                for (entry in state.transitionsInProgress.value as Iterable<NavBackStackEntry>) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment "
                                    + fragment.toString() + " viewmodel being cleared"
                        )
                    }
                    state.markTransitionComplete(entry)
                }
            }
            6    -> {
                (arg0 as CoroutineScope).launch { ActivitySignInCoroutine(arg1 as AuthEntryViewModel, arg2 as Activity)() }
            }
            7    -> {
                // The event is tracked with a possibly null id first; the callback then uses !!,
                // so a null question throws NullPointerException after tracking has happened.
                val question = arg1 as State<Question2?>
                (arg0 as DrawEntryViewModel).trackEvent(QuestionPlayAction.question_play_topbar_edit,
                    question.value?.questionId)
                (arg2 as (Long) -> Unit).invoke(question.value!!.questionId)
            }
            // The event is tracked before the callback runs, via also on trackEvent's result.
            8    ->
                (arg0 as DrawEntryViewModel).trackEvent(QuestionPlayAction.question_play_full_screen,
                    (arg1 as State<Question2?>).value?.questionId)
                .also {
                    (arg2 as () -> Unit).invoke()
                }
            9    -> {
                val model = arg0 as DrawEntryViewModel
                model.trackEvent(QuestionPlayAction.question_play_fast_draw_confirm)
                // Each call creates a fresh IO scope, so the launched job belongs to no caller's
                // scope; the last DrawStartCoroutine argument is passed as null.
                CoroutineScope(Dispatchers.IO).launch(block = DrawStartCoroutine(model, arg1 as Activity, arg2 as MutableState<Boolean>, null) as suspend CoroutineScope.() -> Unit)
            }
            10   -> {
                // Like case 9, this runs on a new IO scope; here arg2 is the flag and arg1 the
                // callback.
                CoroutineScope(Dispatchers.IO).launch { FetchLatestIdJob(arg0 as DrawEntryViewModel, arg2 as MutableState<Boolean>, arg1 as (Long) -> Unit)() }
            }
            11   -> {
                (arg0 as DrawEntryViewModel).trackEvent(QuestionPlayAction.question_play_topbar_back, arg1 as Long?)
                (arg2 as () -> Unit).invoke()
            }
            12   -> {
                val homeViewModel = (arg0 as HomeViewModel)
                // Tracking, reloading the data and then the callback are called in this order.
                homeViewModel.trackEvent(QuestionListAction.onboarding_create_custom, (arg2 as MutableLongState).longValue)
                homeViewModel.loadInitialData()
                (arg1 as () -> Unit).invoke()
            }
            13   -> {
                val model = arg0 as HomeViewModel
                model.trackEvent(QuestionListAction.onboarding_create_sample, (arg1 as MutableLongState).longValue)
                // The event is tracked synchronously; only the import runs on a fresh IO scope.
                CoroutineScope(Dispatchers.IO).launch { ImportCoroutine(model, arg2 as (Long) -> Unit)() }
            }
            14   -> {
                (arg0 as HomeViewModel).trackEvent(QuestionListAction.onboarding_cancel, (arg1 as MutableLongState).longValue)
                (arg2 as MutableState<Boolean>).value = false
            }
            15   -> {
                (arg0 as CoroutineScope).launch { LaunchQuestionCopy(arg2 as HomeViewModel, arg1 as State<TopBarUiState>)() }
            }
            16   -> {
                val model = arg0 as HomeViewModel
                // No id is attached to this event, unlike the onboarding events that pass the
                // stored long.
                model.trackEvent(QuestionListAction.question_list_topbar_remove_ads, null)
                val activity = arg1 as Activity
                // The message is shown only when the billing flow for the no-ads purchase could not
                // be launched.
                if (!model.purchaseService.launchBillingFlow(activity)) {
                    AppHelpers.showErrorMessage(activity, arg2 as String)
                }
            }
            // The flag is cleared before the callback receives the stored long value.
            17   -> {
                (arg2 as MutableState<Boolean>).value = false
                (arg0 as (Long)->Unit).invoke((arg1 as MutableLongState).longValue)
            }
            // A null list is passed on as an empty list, always with true as the second argument,
            // and the second callback runs afterwards.
            18   -> {
                (arg0 as (List<Any?>, Boolean) -> Unit).invoke((arg2 as MutableState<List<Any?>?>).value ?: emptyList(), true)
                (arg1 as () -> Unit).invoke()
            }
            19   -> {
                // With no changes the callback runs at once; otherwise only the flag is set to
                // true and the callback is not called.
                if (!(arg0 as QuestionEntryViewModel).changed) {
                    (arg1 as () -> Unit).invoke()
                } else {
                    (arg2 as MutableState<Boolean>).value = true
                }
            }
            else -> {
                (arg0 as CoroutineScope).launch { (arg1 as SettingViewModel).requestPermission(arg2 as Activity) }
            }
        }
    }

}

/**
 * The responder node's local rect of the child: the child's bounds (or the rect the provider
 * gives) in the node's coordinates; null while either side is detached.
 */
private fun localRectOf(node: BringIntoViewResponderNode, childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?): Rect? {
    // Detachment of either the node or the child yields null, as does a null rect from the
    // provider.
    if (!node.isAttached || !childCoordinates.isAttached) return null
    val rect = boundsProvider() ?: return null
    // The child's offset in the node comes from its unclipped bounding box, so a provider rect (0,
    // 0, 100, 50) for a child at (0, 400) becomes (0, 400, 100, 450).
    return rect.translate(node.requireLayoutCoordinates().localBoundingBoxOf(childCoordinates, false).topLeft)
}

/** The kind of section as the AWS config parser names it in its messages. */
private fun sectionName(section: Token.Section): String = when (section.type) {
    // The when expression covers every enum constant, so it needs no else branch.
    ConfigSectionType.PROFILE -> "profile"
    ConfigSectionType.SSO_SESSION -> "sso-session"
    ConfigSectionType.SERVICES -> "services"
    ConfigSectionType.UNKNOWN -> "unknown section"
}
