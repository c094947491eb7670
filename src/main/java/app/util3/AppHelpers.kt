/*
 * Collects stand-alone helpers on the companion of an abstract class, plus the home screen
 * composables that drive the question list. HomeScreen reads HomeViewModel flows through
 * collectAsState and keeps remembered mutable states such as pendingQuestionId, playQuestionId,
 * showGuide and showPlayConfirm. It hands these states to the top bar, floating action button,
 * content and dialogs, and then reacts to their values on later recompositions to delete, play or
 * import questions. The other helpers share no state, apart from the favoriteVector cache that
 * favoriteIcon fills. findLifecycleOwner and setLifecycleOwner read and write the same view tag,
 * so they work as a pair.
 */
package app.util3

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Scaffold
import androidx.compose.material3.internal.Strings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import android.webkit.WebResourceRequest
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import app.auth.util.EndpointHelpers
import app.content.ListItem
import app.dispatch2.MultiCaseLambda
import app.home.DeleteQuestion
import app.home.HomeScreenContent
import app.home.HomeScreenScaffold
import app.home.HomeScreenTopBar
import app.home.QuestionItemContent
import app.home.QuestionListComposables
import app.home.QuestionListInteraction
import app.home.ShareImportAction
import app.home.ShareImportAction2
import app.home2.AddQuestionFabLambda
import app.notification.Notification
import app.question3.QuestionWithItems
import app.share.ShareHelpContent
import app.share.ui.ShareImportScreen
import app.sync.CmsEvent
import app.util4.showDeeplinkPopup
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Has no instance members, so every helper is reached through the companion object.
 */
abstract class AppHelpers {

    companion object {

        // Cached instance of the "Filled.Favorite" vector, built on first use.
        var favoriteVector: ImageVector? = null

        /**
         * Moves the event into local coordinates by subtracting offset, optionally rewrites its
         * action to ACTION_CANCEL, runs effect, then restores both the location and the action.
         * Other consumers of the same MotionEvent therefore see it unchanged afterwards. Example:
         * with offset (10, 20), a touch at (110, 220) reaches effect as (100, 200) and is
         * afterwards back at (110, 220).
         */
        fun toMotionEventScope(pointerEvent: PointerEvent, offset: Offset, effect: (MotionEvent) -> Unit, cancel: Boolean) {
            // A PointerEvent without a backing MotionEvent throws here, before the event has been
            // touched.
            val motionEvent = pointerEvent.motionEvent ?: throw IllegalArgumentException(
                "The PointerEvent receiver cannot have a null MotionEvent."
            )

            // Saved so that the cancel rewrite below can be undone once effect has returned.
            val originalAction = motionEvent.action

            if (cancel) {
                motionEvent.action = MotionEvent.ACTION_CANCEL
            }

            // Negating the offset shifts the coordinates into the receiver's space, and the
            // matching positive offset after effect undoes the shift exactly.
            motionEvent.offsetLocation(-offset.x, -offset.y)

            effect(motionEvent)

            motionEvent.offsetLocation(offset.x, offset.y)

            motionEvent.action = originalAction
        }

        // Maps a zero-based index to its value in 1..6, falling back to 1.
        fun fromIndex(index: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            // Linear search in which index 0 gives 1 and index 5 gives 6. Any index with no match,
            // such as -1 or 7, gives 1, the same result as index 0.
            for (value in values) {
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }

        /**
         * Undoes zigzag encoding, which interleaves signed values as 0→0, 1→-1, 2→1, 3→-2. The
         * unsigned shift halves the value, and the xor with -(low bit) flips every bit when the
         * low bit is set. For 3: 3 ushr 1 = 1, -(3 and 1) = -1, and 1 xor -1 = -2.
         */
        fun decodeZigZag32(value: Int): Int = (value ushr 1) xor -(value and 1)

        /**
         * The 64-bit form of the same decode. ushr keeps the top bit clear, so -1L (all ones)
         * decodes to Long.MAX_VALUE xor -1, which is Long.MIN_VALUE.
         */
        fun decodeZigZag64(value: Long): Long = (value ushr 1) xor -(value and 1L)

        /**
         * Emits a divider, then a full-size column that holds the deeplink popup above a weighted
         * row. That row shows the CMS event list and, below it, the question list. Each item is
         * rendered through a QuestionItemContent built from the play and selection callbacks, the
         * selection state and the scroll value.
         */
        @Composable
        fun HomeContent(
            modifier: Modifier = Modifier,
            questionList: List<ListItem>,
            scroll: Long = 0L,
            selectionState: QuestionListInteraction = QuestionListInteraction.INIT,
            onQuestionPlay: (ListItem) -> Unit,
            onQuestionRemove: (Long) -> Unit,
            onQuestionSelection: (Long) -> Unit,
            onQuestionMove: (Int, Int) -> Unit,
            onQuestionMoveEnd: () -> Unit,
            onHideFabDetail: (Boolean) -> Unit,
            onCloseWebView: (Notification, Boolean) -> Unit,
            onAction: (Any?) -> Unit = {},
            webViewState: Notification?,
            useAnimations: Boolean,
            openDeeplink: (Notification, WebResourceRequest) -> Unit,
            cmsEventList: List<CmsEvent>,
            onOpenWebView: (CmsEvent) -> Unit
        ) {
            // Emitted as a sibling before the column, in whatever layout the caller places
            // HomeContent in.
            Divider()
            Column(modifier = modifier.fillMaxSize()) {
                // Remembering the wrapper keeps its identity stable while onCloseWebView is
                // unchanged, so a new lambda alone does not recompose the popup.
                val closeWebView = remember(onCloseWebView) {
                    { first: Notification, second: Boolean -> onCloseWebView(first, second) }
                }
                // The popup's web view client hands both callbacks the notification shown.
                showDeeplinkPopup(
                    closeWebView,
                    openDeeplink,
                    useAnimations,
                    webViewState,
                    true
                )
                // Being the column's only weighted child, this row takes the height left after the
                // popup has been measured.
                Row(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight().weight(4f)
                ) {
                    Column {
                        CmsEventList(cmsEventList, onOpenWebView)
                        // With an empty list only the CMS events show, and QuestionList is not
                        // composed at all.
                        if (questionList.isNotEmpty()) {
                            // Uses the same keyed wrapping as closeWebView, so these wrappers
                            // change identity only when the caller passes new move, remove or play
                            // lambdas.
                            val moveQuestion = remember(onQuestionMove) {
                                { from: Int, to: Int -> onQuestionMove(from, to) }
                            }
                            val removeQuestion = remember(onQuestionRemove) {
                                { id: Long -> onQuestionRemove(id) }
                            }
                            val playQuestion = remember(onQuestionPlay) {
                                { item: ListItem -> onQuestionPlay(item) }
                            }
                            QuestionList(
                                questions = questionList,
                                itemContent = { item ->
                                    QuestionItemContent(onQuestionPlay, onQuestionSelection, selectionState, scroll)(item)
                                },
                                onQuestionSelection = onQuestionSelection,
                                onMove = moveQuestion,
                                onMoveEnd = onQuestionMoveEnd,
                                onRemove = removeQuestion,
                                onPlay = playQuestion,
                                onHideFabDetail = onHideFabDetail
                            )
                        }
                    }
                }
            }
        }

        /**
         * Wires HomeViewModel into the home layout. A Scaffold supplies the top bar, the
         * add-question button and the content, and a set of dialogs composed after it reacts to
         * remembered states. pendingQuestionId carries a delete request, playQuestionId and
         * showPlayConfirm carry a play request, and the view model's pending import opens the
         * share import screen.
         */
        @Composable
        fun HomeScreen(
            modifier: Modifier = Modifier,
            hideBanner: Boolean = false,
            selectedQuestion: Long? = null,
            navigateToQuestionAdd: () -> Unit,
            navigateToQuestionUpdate: (Long) -> Unit,
            navigateToQuestionPlay: (Long) -> Unit,
            navigateToSetting: () -> Unit,
            navigateToNotification: () -> Unit,
            onSelected: (Long) -> Unit = {},
            navigateToAuth: () -> Unit = {},
            model: HomeViewModel = hiltViewModel()
        ) {
            // Requires the composition to be hosted by an Activity; any other context makes this
            // cast throw ClassCastException.
            val activity = LocalContext.current as Activity
            // An IO-dispatcher scope created on each composition and handed to the top bar and the
            // content.
            val scope = CoroutineScope(Dispatchers.IO)

            // Each value is read from the view model flow that computes it: purchases (premium),
            // billing product details, the drag list, the selection, the selected question's owner
            // flag, CMS events, the pending webview notification, recent draws, the pending share
            // import, the local user and the unread notification count.
            val questions = model.questions.collectAsState()
            val isPremium = model.userHistory.collectAsState()
            val isBillingReady = model.purchaseService.productState.collectAsState()
            val sheetVisible = model.questionListState.collectAsState()
            val selection = model.selection.collectAsState()
            // Derived on every recomposition from the selection state, so select mode follows the
            // view model without further bookkeeping.
            val isSelectMode = selection.value.uiState == QuestionListInteraction.SELECT
            val profile = model.loading.collectAsState()
            // The returned State is not stored, but collecting it still subscribes this
            // composable, so a new value causes a recomposition.
            model.sheetVisible.collectAsState()
            val questionTitle = model.pendingEvent.collectAsState()
            val playHistory = model.recentDraws.collectAsState()
            val groups = model.cmsEvents.collectAsState()
            val popup = model.pendingImport.collectAsState()
            val showFab = remember { mutableStateOf(false) }
            val isFirstLaunch = model.profile.collectAsState()
            val notificationCount = model.unreadNotificationCount.collectAsState()

            Log.i("init", "selectedQuestion : $selectedQuestion")
            // This check sits in the composable body, so both view model calls run again on every
            // recomposition while selectedQuestion is non-null.
            if (selectedQuestion != null) {
                model.setQuestionsOwner(selectedQuestion)
                model.updateIsQuestionSelectedIsOwner(selectedQuestion)
            }

            // Delete request marker: 0 means none, a positive value is the id of the question to
            // delete, and -1 means the deletion has already been launched.
            val pendingQuestionId = remember { mutableLongStateOf(0L) }
            val showNotice = remember { mutableStateOf(false) }
            // stringResource can only be read during composition, so these strings are resolved
            // here and passed on as plain Strings to callbacks that run outside it.
            val playStoreUrl = stringResource(R.string.Common_PlayStore_URL)
            val promoActivation = stringResource(R.string.Purchase_Promo_Activation)
            val buyError = stringResource(R.string.Purchase_Buy_Error)
            val webviewError = stringResource(R.string.Webview_Error)

            // Billing is connected only once, as soon as it reports ready.
            val billingStarted = remember { mutableStateOf(false) }
            if (!billingStarted.value && isBillingReady.value != null) {
                // The flag is set before queryPurchases runs, so a recomposition triggered by the
                // query cannot start it a second time.
                billingStarted.value = true
                model.purchaseService.queryPurchases()
            }

            Column {
                // weight(1f) lets the box fill whatever height the outer column has left, which is
                // all of it while the box is the column's only child.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // The top bar and content receive the State objects themselves rather than
                    // their values, so they read the current values when they run. The button
                    // receives two AddQuestionFabLambda values cast to composable function types.
                    // The second is invoked directly with a null first argument, the current
                    // composer and a change mask of 0.
                    Scaffold(
                        topBar = {
                            HomeScreenTopBar(
                                isSelectMode, scope, model, profile, navigateToQuestionUpdate,
                                selection, pendingQuestionId, activity, navigateToSetting,
                                navigateToNotification, isPremium, buyError, notificationCount, navigateToAuth
                            )
                        },
                        floatingActionButton = {
                            @Suppress("UNCHECKED_CAST")
                            HomeScreenScaffold(
                                model, navigateToQuestionAdd, hideBanner, showFab,
                                AddQuestionFabLambda(hideBanner) as @Composable Modifier.() -> Modifier,
                                { collapsed, useDescription ->
                                    (AddQuestionFabLambda(collapsed, useDescription) as Function3<Any?, Any?, Any?, Any?>)
                                        .invoke(null, currentComposer, 0)
                                }
                            )
                        }
                    ) { padding ->
                        HomeScreenContent(
                            modifier, showFab, selection, questions, sheetVisible,
                            groups, questionTitle, playHistory, model, scope,
                            navigateToQuestionPlay, onSelected, pendingQuestionId, webviewError, activity,
                            playStoreUrl, promoActivation, buyError
                        )(padding)
                    }
                }
                // The banner named here (an ad view holder the home view model would carry) has
                // no counterpart in the project's ads code, so no banner is drawn below the list.
            }

            if (pendingQuestionId.longValue > 0L) {
                val questionId = pendingQuestionId.longValue
                // Finds the pending question in the view model's current list. Every item must be
                // a QuestionWithItems for the cast to succeed, and first() throws
                // NoSuchElementException when no question has that id.
                val question = model.questions.value.questionList.map { it as QuestionWithItems }.filter { it.question.questionId == questionId }.first().question
                // Shared questions go through the unshare confirmation. Others are deleted, and the
                // id is set to -1 so this block is not entered again on the next recomposition.
                if (question.shareId != null && question.isOwner) {
                    // Dismissing only resets the marker to 0, which closes the dialog and keeps
                    // the question.
                    val dismissImport = remember(pendingQuestionId) { { pendingQuestionId.longValue = 0L } }
                    ShareHelpContent(dismissImport, 0, {
                        // The id is read before the marker is overwritten with -1, so the launched
                        // delete receives the real id.
                        val targetId = pendingQuestionId.longValue
                        CoroutineScope(Dispatchers.IO).launch { DeleteQuestion(model, targetId)() }
                        setLongValue(pendingQuestionId, -1L)
                    }, 6).render()
                } else if (pendingQuestionId.longValue > -1L) {
                    val targetId = pendingQuestionId.longValue
                    // Returns the list to INIT before the delete is launched, which takes it out
                    // of select mode.
                    model.setSelectionState(QuestionListInteraction.INIT)
                    CoroutineScope(Dispatchers.IO).launch {
                        DeleteQuestion(model, targetId)()
                    }
                    // Written during composition, so the next recomposition sees -1 and, since -1
                    // is not above 0, skips the whole block.
                    setLongValue(pendingQuestionId, -1L)
                }
            }

            val showPopup = remember { mutableStateOf(false) }
            // Starts as an empty string rather than null. The import screen receives it through ?:
            // "", so both cases show the same text.
            val popupMessage = remember { mutableStateOf<String?>("") }
            val showPlayConfirm = remember { mutableStateOf(false) }
            // Shared by the import actions and the first-launch guide as the id of the question to
            // open, and read by both play confirmation handlers.
            val playQuestionId = remember { mutableLongStateOf(0L) }

            val dismissNotice = remember(showNotice) { { showNotice.value = false } }
            NoticeDialog(dismissNotice, showNotice.value)

            val isPlayConfirmVisible = showPlayConfirm.value
            val cancelPlay = remember(showPlayConfirm, navigateToQuestionPlay, playQuestionId) {
                {
                    showPlayConfirm.value = false
                    navigateToQuestionPlay(playQuestionId.longValue)
                }
            }
            // Both handlers hide the dialog and navigate to playQuestionId. They differ only in
            // which button triggers them.
            ConfirmDialog(
                cancelPlay,
                {
                    showPlayConfirm.value = false
                    // The home view model holds no interstitial, so navigation follows at once.
                    navigateToQuestionPlay(playQuestionId.longValue)
                },
                isPlayConfirmVisible
            )

            // A pending share import opens the import dialog: cancel tracks and reloads, confirm
            // imports and then opens the question.
            val importShare = popup.value
            if (importShare != null) {
                // Keyed on the pending import, so a new import starts with a fresh copy, while
                // importStatus persists across imports for as long as this composition lives.
                val importState = remember(importShare) { mutableStateOf(importShare) }
                val importStatus = remember { mutableStateOf<String?>(null) }
                ShareImportScreen(
                    ShareImportAction2(model, playQuestionId, 2),
                    importShare,
                    popupMessage.value ?: "",
                    activity,
                    ShareImportAction(
                        model, playQuestionId, showPopup, popupMessage, importState, activity,
                        navigateToQuestionPlay, importStatus
                    ),
                    showPopup.value
                )
            }

            val showGuide = remember { mutableStateOf(true) }
            // The guide shows only while it has not been closed, the list is empty, this is the
            // first launch and no popup is pending.
            // Custom: tracked, data reloaded, then the editor opens. Sample: tracked, the sample
            // question is written and then played. Close: tracked, and the guide is hidden for as
            // long as this composition keeps showGuide.
            @Suppress("UNCHECKED_CAST")
            EndpointHelpers.ConfirmQuestionDialog(
                showGuide.value && questions.value.questionList.isEmpty() && isFirstLaunch.value && popup.value == null,
                MultiCaseLambda(model, navigateToQuestionAdd, playQuestionId, 12) as () -> Unit,
                MultiCaseLambda(model, playQuestionId, navigateToQuestionPlay, 13) as () -> Unit,
                MultiCaseLambda(model, playQuestionId, showGuide, 14) as () -> Unit,
                currentComposer,
                0
            )
        }

        /**
         * Lets lambdas elsewhere in this object write the delete marker through a plain function
         * call.
         */
        fun setLongValue(state: MutableLongState, value: Long) {
            state.longValue = value
        }

        /**
         * Emits nothing while hidden. When visible, it shows two text buttons in a row whose
         * labels come from the QuestionListComposables header and footer lambdas, called with the
         * row scope, the current composer and a change mask of 0.
         */
        @Composable
        fun ConfirmDialog(cancel: () -> Unit, accept: () -> Unit, isVisible: Boolean) {
            if (!isVisible) {
                return
            }
            Surface {
                Row {
                    TextButton(onClick = cancel, content = { QuestionListComposables.headerLambda(this, currentComposer, 0) })
                    TextButton(onClick = accept, content = { QuestionListComposables.footerLambda(this, currentComposer, 0) })
                }
            }
        }

        @Composable
        fun NoticeDialog(cancel: () -> Unit, isVisible: Boolean) {
            if (!isVisible) {
                return
            }
            Surface {
                TextButton(onClick = cancel, content = { QuestionListComposables.bodyLambda(this, currentComposer, 0) })
            }
        }

        /**
         * Returns a new array two slots longer, with first and second at index and index + 1 and
         * every later element shifted right by two. Example: [a, b, c] with index 1 and the values
         * x and y gives [a, x, y, b, c]. index must lie in 0..size, otherwise copyInto throws
         * IndexOutOfBoundsException.
         */
        fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> =
            arrayOfNulls<Any?>(array.size + 2).apply {
                array.copyInto(this, 0, 0, index)
                array.copyInto(this, index + 2, index, array.size)
                this[index] = first
                this[index + 1] = second
            }

        /**
         * A Compose Key keeps the Android key code in the upper 32 bits of its keyCode, so the
         * shift by 32 recovers the platform code for comparison.
         */
        fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean =
            (androidx.compose.ui.input.key.KeyEvent(event).key.keyCode shr 32).toInt() == keyCode

        /**
         * The inverse of insertPair: drops the elements at index and index + 1. Example: [a, x, y,
         * b, c] with index 1 gives [a, b, c]. index + 2 must not exceed the size.
         */
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> =
            arrayOfNulls<Any?>(array.size - 2).apply {
                array.copyInto(this, 0, 0, index)
                array.copyInto(this, index, index + 2, array.size)
            }

        /**
         * Drops one element, shifting the rest left. Example: [a, b, c] with index 0 gives [b, c].
         */
        fun removeAt(index: Int, array: Array<Any?>): Array<Any?> =
            arrayOfNulls<Any?>(array.size - 1).apply {
                array.copyInto(this, 0, 0, index)
                array.copyInto(this, index, index + 1, array.size)
            }

        /**
         * Animates a value from 0 to value, and on each frame scrolls by the gap between the
         * animated value and what has been consumed so far. Any amount the state could not take is
         * therefore requested again on the next frame. Example: frames at 30, 70 and 100 request
         * 30, 40 and 30. The result is the total consumed, which falls short of value at a scroll
         * bound.
         */
        suspend fun animateScrollBy(state: ScrollableState, value: Float, animationSpec: AnimationSpec<Float>): Float {
            var previousValue = 0f
            // Running inside scroll means another mutation of equal or higher priority, such as a
            // drag, cancels this one with a CancellationException.
            state.scroll(MutatePriority.Default) {
                animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
                    previousValue += scrollBy(currentValue - previousValue)
                }
            }
            return previousValue
        }

        /**
         * Same as the overload above, with a default spring as the animation spec.
         */
        suspend fun animateScrollBy(state: ScrollableState, value: Float): Float {
            val animationSpec = spring<Float>()
            return animateScrollBy(state, value, animationSpec)
        }

        /**
         * Returns 0 when granted, -1 when the permission itself is denied, and -2 when the
         * permission is held but its app op is not allowed. These values match
         * PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED and
         * PermissionChecker.PERMISSION_DENIED_APP_OP.
         */
        fun checkSelfPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.getPackageName()

            if (context.checkPermission(permission, myPid, myUid) == -1) {
                return -1
            }
            // A permission with no app op is fully decided by the check above.
            val op = androidx.core.app.AppOpsManagerCompat.permissionToOp(permission) ?: return 0
            // Falls back to the first package registered for this uid, and returns -1 if the uid
            // has no package.
            if (packageName == null) {
                val packagesForUid = context.packageManager
                    .getPackagesForUid(myUid)
                if (packagesForUid == null || packagesForUid.isEmpty()) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val mode =
                if (android.os.Process.myUid() == myUid && context.packageName == packageName) {
                    // From API 29 the op is checked for the calling uid first. Only if that is
                    // allowed is it checked again for this process's uid, with the context's op
                    // package name.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val appOps = context.getSystemService(AppOpsManager::class.java)!!
                        val result = appOps.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                        if (result == AppOpsManager.MODE_ALLOWED) {
                            appOps.checkOpNoThrow(op, myUid, context.opPackageName)
                        } else result
                    } else {
                        // Records the op on behalf of packageName and returns its mode rather than
                        // throwing on denial.
                        context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                            op,
                            packageName
                        )
                    }
                } else context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
            // Any mode other than AppOpsManager.MODE_ALLOWED (0) counts as an app-op denial.
            return if (mode != 0) {
                -2
            } else {
                0
            }
        }

        /**
         * Walks from the view through each parent that is itself a View, and returns the first
         * lifecycle owner tagged under view_tree_lifecycle_owner. Returns null when no view on the
         * chain carries one.
         */
        fun findLifecycleOwner(view: View): LifecycleOwner? =
            generateSequence(view) { it.parent as? View }
                .mapNotNull { it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }
                .firstOrNull()

        /**
         * Builds the 24 dp vector once, stores it in favoriteVector and returns that same instance
         * on every later call. The path coordinates are in the 24 × 24 viewport units.
         */
        fun favoriteIcon(): ImageVector {
            favoriteVector?.let { return it }

            val builder = ImageVector.Builder(
                name = "Filled.Favorite",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            )
            val path = PathBuilder().apply {
                moveTo(12.0f, 21.35f)
                lineToRelative(-1.45f, -1.32f)
                curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
                curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
                curveToRelative(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
                curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
                curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
                curveToRelative(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
                lineTo(12.0f, 21.35f)
                close()
            }
            // The path is filled with solid black and has no stroke.
            builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))

            return builder.build().also { favoriteVector = it }
        }

        /**
         * Maps the Material 3 internal string keys to this app's string resources.
         * ReadOnlyComposable is possible because the function only reads composition locals and
         * emits no UI.
         */
        @ReadOnlyComposable
        @Composable
        internal fun getString(string: Strings): String {
            // Reading the configuration ties the result to configuration changes such as the
            // locale, which the resources lookup alone would not track.
            LocalConfiguration.current
            val resources = LocalContext.current.resources

            // A key without a branch here, such as one added to Strings later, resolves to an
            // empty string.
            return when (string) {
                Strings.NavigationMenu -> resources.getString(R.string.navigation_menu)

                Strings.CloseDrawer -> resources.getString(R.string.close_drawer)

                Strings.CloseSheet -> resources.getString(R.string.close_sheet)

                Strings.DefaultErrorMessage -> resources.getString(R.string.default_error_message)

                Strings.ExposedDropdownMenu -> resources.getString(R.string.dropdown_menu)

                Strings.SliderRangeStart -> resources.getString(R.string.range_start)

                Strings.SliderRangeEnd -> resources.getString(R.string.range_end)

                Strings.Dialog -> resources.getString(R.string.m3c_dialog)

                Strings.MenuExpanded -> resources.getString(R.string.m3c_dropdown_menu_expanded)

                Strings.MenuCollapsed -> resources.getString(R.string.m3c_dropdown_menu_collapsed)

                Strings.SnackbarDismiss -> resources.getString(R.string.m3c_snackbar_dismiss)

                Strings.SearchBarSearch -> resources.getString(R.string.m3c_search_bar_search)

                Strings.SuggestionsAvailable -> resources.getString(R.string.m3c_suggestions_available)

                Strings.DatePickerTitle -> resources.getString(R.string.m3c_date_picker_title)

                Strings.DatePickerHeadline -> resources.getString(R.string.m3c_date_picker_headline)

                Strings.DatePickerYearPickerPaneTitle -> resources.getString(R.string.m3c_date_picker_year_picker_pane_title)

                Strings.DatePickerSwitchToYearSelection -> resources.getString(R.string.m3c_date_picker_switch_to_year_selection)

                Strings.DatePickerSwitchToDaySelection -> resources.getString(R.string.m3c_date_picker_switch_to_day_selection)

                Strings.DatePickerSwitchToNextMonth -> resources.getString(R.string.m3c_date_picker_switch_to_next_month)

                Strings.DatePickerSwitchToPreviousMonth -> resources.getString(R.string.m3c_date_picker_switch_to_previous_month)

                Strings.DatePickerNavigateToYearDescription -> resources.getString(R.string.m3c_date_picker_navigate_to_year_description)

                Strings.DatePickerHeadlineDescription -> resources.getString(R.string.m3c_date_picker_headline_description)

                Strings.DatePickerNoSelectionDescription -> resources.getString(R.string.m3c_date_picker_no_selection_description)

                Strings.DatePickerTodayDescription -> resources.getString(R.string.m3c_date_picker_today_description)

                Strings.DatePickerScrollToShowLaterYears -> resources.getString(R.string.m3c_date_picker_scroll_to_later_years)

                Strings.DatePickerScrollToShowEarlierYears -> resources.getString(R.string.m3c_date_picker_scroll_to_earlier_years)

                Strings.DateInputTitle -> resources.getString(R.string.m3c_date_input_title)

                Strings.DateInputHeadline -> resources.getString(R.string.m3c_date_input_headline)

                Strings.DateInputLabel -> resources.getString(R.string.m3c_date_input_label)

                Strings.DateInputHeadlineDescription -> resources.getString(R.string.m3c_date_input_headline_description)

                Strings.DateInputNoInputDescription -> resources.getString(R.string.m3c_date_input_no_input_description)

                Strings.DateInputInvalidNotAllowed -> resources.getString(R.string.m3c_date_input_invalid_not_allowed)

                Strings.DateInputInvalidForPattern -> resources.getString(R.string.m3c_date_input_invalid_for_pattern)

                Strings.DateInputInvalidYearRange -> resources.getString(R.string.m3c_date_input_invalid_year_range)

                Strings.DatePickerSwitchToCalendarMode -> resources.getString(R.string.m3c_date_picker_switch_to_calendar_mode)

                Strings.DatePickerSwitchToInputMode -> resources.getString(R.string.m3c_date_picker_switch_to_input_mode)

                Strings.DateRangePickerTitle -> resources.getString(R.string.m3c_date_range_picker_title)

                Strings.DateRangePickerStartHeadline -> resources.getString(R.string.m3c_date_range_picker_start_headline)

                Strings.DateRangePickerEndHeadline -> resources.getString(R.string.m3c_date_range_picker_end_headline)

                Strings.DateRangePickerScrollToShowNextMonth -> resources.getString(R.string.m3c_date_range_picker_scroll_to_next_month)

                Strings.DateRangePickerScrollToShowPreviousMonth -> resources.getString(R.string.m3c_date_range_picker_scroll_to_previous_month)

                Strings.DateRangePickerDayInRange -> resources.getString(R.string.m3c_date_range_picker_day_in_range)

                Strings.DateRangeInputTitle -> resources.getString(R.string.m3c_date_range_input_title)

                Strings.DateRangeInputInvalidRangeInput -> resources.getString(R.string.m3c_date_range_input_invalid_range_input)

                Strings.BottomSheetPaneTitle -> resources.getString(R.string.m3c_bottom_sheet_pane_title)

                Strings.BottomSheetDragHandleDescription -> resources.getString(R.string.m3c_bottom_sheet_drag_handle_description)

                Strings.BottomSheetPartialExpandDescription -> resources.getString(R.string.m3c_bottom_sheet_collapse_description)

                Strings.BottomSheetDismissDescription -> resources.getString(R.string.m3c_bottom_sheet_dismiss_description)

                Strings.BottomSheetExpandDescription -> resources.getString(R.string.m3c_bottom_sheet_expand_description)

                Strings.TooltipLongPressLabel -> resources.getString(R.string.m3c_tooltip_long_press_label)

                Strings.TimePickerAM -> resources.getString(R.string.m3c_time_picker_am)

                Strings.TimePickerPM -> resources.getString(R.string.m3c_time_picker_pm)

                Strings.TimePickerPeriodToggle -> resources.getString(R.string.m3c_time_picker_period_toggle_description)

                Strings.TimePickerMinuteSelection -> resources.getString(R.string.m3c_time_picker_minute_selection)

                Strings.TimePickerHourSelection -> resources.getString(R.string.m3c_time_picker_hour_selection)

                Strings.TimePickerHourSuffix -> resources.getString(R.string.m3c_time_picker_hour_suffix)

                Strings.TimePickerMinuteSuffix -> resources.getString(R.string.m3c_time_picker_minute_suffix)

                Strings.TimePicker24HourSuffix -> resources.getString(R.string.m3c_time_picker_hour_24h_suffix)

                Strings.TimePickerHour -> resources.getString(R.string.m3c_time_picker_hour)

                Strings.TimePickerMinute -> resources.getString(R.string.m3c_time_picker_minute)

                Strings.TimePickerHourTextField -> resources.getString(R.string.m3c_time_picker_hour_text_field)

                Strings.TimePickerMinuteTextField -> resources.getString(R.string.m3c_time_picker_minute_text_field)

                Strings.TooltipPaneDescription -> resources.getString(R.string.m3c_tooltip_pane_description)

                else -> ""
            }
        }

        /**
         * Extracts the 5-bit chunk that starts at bit shift, giving 0..31 even for negative
         * hashes. Infix shr and and evaluate left to right, so this is (hash shr shift) and 31.
         * Example: 96 with shift 5 gives 3.
         */
        fun indexSegment(hash: Int, shift: Int): Int {
            return hash shr shift and 0x1f
        }

        /**
         * Alternates characters, starting with newGroup, which must be as long as oldGroupName or
         * one character longer. Example: "ace" with "bd" gives "abcde". Any other length
         * difference throws IllegalArgumentException.
         */
        fun interleave(newGroup: String, oldGroupName: String): String {
            if (newGroup.length - oldGroupName.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }

            // The capacity equals the final length exactly, since every character of both inputs
            // is appended once.
            return buildString(capacity = newGroup.length + oldGroupName.length) {
                for (i in newGroup.indices) {
                    append(newGroup[i])
                    if (oldGroupName.length > i) {
                        append(oldGroupName[i])
                    }
                }
            }
        }

        /**
         * Scrolls once by value without animation and returns the amount the state consumed, which
         * may be less at a bound.
         */
        suspend fun scrollBy(state: ScrollableState, value: Float): Float {
            var consumed = 0f
            state.scroll(MutatePriority.Default) {
                consumed = scrollBy(value)
            }
            return consumed
        }

        /**
         * Passing null clears the tag, so findLifecycleOwner continues past this view to its
         * ancestors.
         */
        fun setLifecycleOwner(view: View, owner: LifecycleOwner?) {
            view.setTag(R.id.view_tree_lifecycle_owner, owner)
        }

        fun showErrorMessage(
            context: Activity,
            errorMessage: String
        ) {
            // Posting to the main dispatcher lets callers on any thread, such as the IO scopes
            // above, request a toast. The call returns before the toast is shown.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
