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
import androidx.compose.material3.j3_2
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
import com.google.android.gms.internal.measurement.k3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class AppHelpers {

    abstract suspend fun execute(input: l4.a_2): Any?

    companion object {

        // Cached instance of the "Filled.Favorite" vector, built on first use.
        var favoriteVector: ImageVector? = null

        fun toMotionEventScope(pointerEvent: PointerEvent, offset: Offset, effect: (MotionEvent) -> Unit, cancel: Boolean) {
            val motionEvent = pointerEvent.motionEvent ?: throw IllegalArgumentException(
                "The PointerEvent receiver cannot have a null MotionEvent."
            )

            // The MotionEvent belongs to pointerEvent and is changed in place, so its action is
            // saved here and put back once effect has run.
            val originalAction = motionEvent.action

            if (cancel) {
                motionEvent.action = MotionEvent.ACTION_CANCEL
            }

            // Subtracting offset moves the coordinates into the receiver's local space; the
            // opposite shift after effect returns the event to its incoming position.
            motionEvent.offsetLocation(-offset.x, -offset.y)

            effect(motionEvent)

            motionEvent.offsetLocation(offset.x, offset.y)

            motionEvent.action = originalAction
        }

        // Maps a zero-based index to its value in 1..6, falling back to 1.
        fun fromIndex(index: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }

        // Reverses zigzag encoding, where small magnitudes of either sign map to small unsigned
        // values: 0 gives 0, 1 gives -1, 2 gives 1, 3 gives -2. ushr keeps the sign bit from
        // spreading into the result.
        fun decodeZigZag32(value: Int): Int = (value ushr 1) xor -(value and 1)

        // Same mapping as decodeZigZag32 for 64-bit values.
        fun decodeZigZag64(value: Long): Long = (value ushr 1) xor -(value and 1L)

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
            Divider()
            Column(modifier = modifier.fillMaxSize()) {
                // Remembering the wrapper keeps its identity stable while onCloseWebView is
                // unchanged, so a new lambda alone does not recompose FlexTopBar.
                val closeWebView = remember(onCloseWebView) {
                    { first: Notification, second: Boolean -> onCloseWebView(first, second) }
                }
                // The popup hands back its own flag; the notification shown is webViewState.
                showDeeplinkPopup(
                    { readBeforeClose: Boolean -> webViewState?.let { closeWebView(it, readBeforeClose) } },
                    openDeeplink,
                    useAnimations,
                    webViewState,
                    false
                )
                Row(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight().weight(4f)
                ) {
                    Column {
                        CmsEventList(cmsEventList, onOpenWebView)
                        // The list and its callbacks are composed only when there is at least one
                        // question.
                        if (questionList.isNotEmpty()) {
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
            model: HomeViewModel = hiltViewModel()
        ) {
            val activity = LocalContext.current as Activity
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
            val isSelectMode = selection.value.uiState == QuestionListInteraction.SELECT
            val profile = model.loading.collectAsState()
            model.sheetVisible.collectAsState()
            val questionTitle = model.pendingEvent.collectAsState()
            val playHistory = model.recentDraws.collectAsState()
            val groups = model.cmsEvents.collectAsState()
            val popup = model.pendingImport.collectAsState()
            val showFab = remember { mutableStateOf(false) }
            val isFirstLaunch = model.profile.collectAsState()
            val notificationCount = model.unreadNotificationCount.collectAsState()

            Log.i("init", "selectedQuestion : $selectedQuestion")
            if (selectedQuestion != null) {
                model.setQuestionsOwner(selectedQuestion)
                model.updateIsQuestionSelectedIsOwner(selectedQuestion)
            }

            val pendingQuestionId = remember { mutableLongStateOf(0L) }
            val showNotice = remember { mutableStateOf(false) }
            val playStoreUrl = stringResource(R.string.Common_PlayStore_URL)
            val promoActivation = stringResource(R.string.Purchase_Promo_Activation)
            val buyError = stringResource(R.string.Purchase_Buy_Error)
            val webviewError = stringResource(R.string.Webview_Error)

            // Billing is connected only once, as soon as it reports ready.
            val billingStarted = remember { mutableStateOf(false) }
            if (!billingStarted.value && isBillingReady.value != null) {
                billingStarted.value = true
                model.purchaseService.queryPurchases()
            }

            Column {
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    Scaffold(
                        topBar = {
                            HomeScreenTopBar(
                                isSelectMode, scope, model, profile, navigateToQuestionUpdate,
                                selection, pendingQuestionId, activity, navigateToSetting,
                                navigateToNotification, isPremium, buyError, notificationCount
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
                if (!hideBanner) {
                    kotlin.jvm.internal.k_2.b(model.adManager.bannerAdView(), isPremium.value)
                }
            }

            if (pendingQuestionId.longValue > 0L) {
                val questionId = pendingQuestionId.longValue
                // questionId must be in the current list; first() throws NoSuchElementException
                // otherwise.
                val question = model.questions.value.questionList.map { it as QuestionWithItems }.filter { it.question.questionId == questionId }.first().question
                // Shared questions go through the unshare confirmation. Others are deleted, and the
                // id is set to -1 so this block is not entered again on the next recomposition.
                if (question.shareId != null && question.isOwner) {
                    val dismissImport = remember(pendingQuestionId) { { pendingQuestionId.longValue = 0L } }
                    ShareHelpContent(dismissImport, 0, {
                        val targetId = pendingQuestionId.longValue
                        CoroutineScope(Dispatchers.IO).launch { DeleteQuestion(model, targetId)() }
                        setLongValue(pendingQuestionId, -1L)
                    }, 6).render()
                } else if (pendingQuestionId.longValue > -1L) {
                    val targetId = pendingQuestionId.longValue
                    model.setSelectionState(QuestionListInteraction.INIT)
                    CoroutineScope(Dispatchers.IO).launch {
                        DeleteQuestion(model, targetId)()
                    }
                    setLongValue(pendingQuestionId, -1L)
                }
            }

            val showPopup = remember { mutableStateOf(false) }
            val popupMessage = remember { mutableStateOf<String?>("") }
            val showPlayConfirm = remember { mutableStateOf(false) }
            val playQuestionId = remember { mutableLongStateOf(0L) }

            val dismissNotice = remember(showNotice) { { showNotice.value = false } }
            NoticeDialog(dismissNotice, showNotice.value)

            val isPlayConfirmVisible = showPlayConfirm.value
            // Declining the confirmation goes straight to play, while accepting shows the
            // interstitial first.
            val cancelPlay = remember(showPlayConfirm, navigateToQuestionPlay, playQuestionId) {
                {
                    showPlayConfirm.value = false
                    navigateToQuestionPlay(playQuestionId.longValue)
                }
            }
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

        fun setLongValue(state: MutableLongState, value: Long) {
            state.longValue = value
        }

        @Composable
        fun ConfirmDialog(cancel: () -> Unit, accept: () -> Unit, isVisible: Boolean) {
            // Nothing is composed while hidden, so the dialog leaves the tree as soon as isVisible
            // turns false.
            if (!isVisible) {
                return
            }
            Surface {
                Row {
                    TextButton(onClick = cancel, content = QuestionListComposables.headerLambda as @Composable RowScope.() -> Unit)
                    TextButton(onClick = accept, content = QuestionListComposables.footerLambda as @Composable RowScope.() -> Unit)
                }
            }
        }

        @Composable
        fun NoticeDialog(cancel: () -> Unit, isVisible: Boolean) {
            if (!isVisible) {
                return
            }
            Surface {
                TextButton(onClick = cancel, content = QuestionListComposables.bodyLambda as @Composable RowScope.() -> Unit)
            }
        }

        // Returns a new array two slots longer, with first and second at index and index + 1; the
        // input array is left unchanged. index must be in 0..array.size. Inserting x, y at 1 into
        // [a, b] gives [a, x, y, b].
        fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> =
            arrayOfNulls<Any?>(array.size + 2).apply {
                array.copyInto(this, 0, 0, index)
                array.copyInto(this, index + 2, index, array.size)
                this[index] = first
                this[index + 1] = second
            }

        // A Compose Key keeps the Android key code in the upper 32 bits of its Long value, so
        // shifting right by 32 recovers the platform code to compare with keyCode.
        fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean =
            (androidx.compose.ui.input.key.KeyEvent(event).key.keyCode shr 32).toInt() == keyCode

        // Inverse of insertPair: drops the elements at index and index + 1, so index must be at
        // most array.size - 2. [a, x, y, b] with index 1 gives [a, b].
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> =
            arrayOfNulls<Any?>(array.size - 2).apply {
                array.copyInto(this, 0, 0, index)
                array.copyInto(this, index, index + 2, array.size)
            }

        // Drops the single element at index; index must be in 0 until array.size.
        fun removeAt(index: Int, array: Array<Any?>): Array<Any?> =
            arrayOfNulls<Any?>(array.size - 1).apply {
                array.copyInto(this, 0, 0, index)
                array.copyInto(this, index, index + 1, array.size)
            }

        // Always throws. The body is read into bytes once and the call is rebuilt around that
        // payload. The error-code parse and the chosen deserializer both work from those same
        // bytes.
        suspend fun throwRestJson1Error(context: e9.a_2, call: s8.k_2): Nothing {
            val payload = readBody(call.I.c)
            val wrappedResponse = v8.g0_2.y(call.I, payload)
            val wrappedCall = s8.k_2.a(call, wrappedResponse)

            val errorDetails = try {
                e8.b_2.a(call.I.b, payload)
            } catch (ex: Exception) {
                // A body that cannot be parsed as a restJson1 error is reported as w7.o0_2, with
                // the parse failure as its cause.
                throw w7.o0_2("Failed to parse response as 'restJson1' error", ex).also {
                    v8.g0_2.r(it, wrappedCall.I, null)
                }
            }

            // Each known error code has its own deserializer. Any other code becomes a generic
            // w7.o0_2 with errorDetails.b as its message.
            val exception = when (errorDetails.a) {
                "BadRequestException" -> ErrorDeserializer(2).deserialize(context, wrappedCall)
                "ForbiddenException" -> ErrorDeserializer(3).deserialize(context, wrappedCall)
                "NotFoundException" -> ErrorDeserializer(6).deserialize(context, wrappedCall)
                "PayloadTooLargeException" -> ErrorDeserializer(7).deserialize(context, wrappedCall)
                "MethodNotAllowedException" -> ErrorDeserializer(5).deserialize(context, wrappedCall)
                "InternalServerErrorException" -> ErrorDeserializer(4).deserialize(context, wrappedCall)
                "TooManyRequestsException" -> ErrorDeserializer(9).deserialize(context, wrappedCall)
                else -> w7.o0_2(errorDetails.b)
            }
            v8.g0_2.r(exception, wrappedResponse, errorDetails)
            throw exception
        }

        // animate reports absolute positions from 0 to value, so each frame scrolls only the
        // difference from what has been consumed so far. Any part a frame could not consume is
        // tried again on the next frame. For value 100 with frames at 30, 70 and 100 the deltas
        // are 30, 40 and 30. The result is the distance actually scrolled and can be less than
        // value at a scroll bound.
        suspend fun animateScrollBy(state: ScrollableState, value: Float, animationSpec: AnimationSpec<Float>): Float {
            var previousValue = 0f
            state.scroll(MutatePriority.Default) {
                animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
                    previousValue += scrollBy(currentValue - previousValue)
                }
            }
            return previousValue
        }

        suspend fun animateScrollBy(state: ScrollableState, value: Float): Float {
            val animationSpec = spring<Float>()
            return animateScrollBy(state, value, animationSpec)
        }

        // Returns 0 when granted and -1 when the permission is denied or no package exists for
        // this uid. It returns -2 when the permission is held but its app op is not allowed.
        fun checkSelfPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.getPackageName()

            if (context.checkPermission(permission, myPid, myUid) == -1) {
                return -1
            }
            // A permission with no app op counts as granted once the runtime check above has
            // passed.
            val op = w2.j_2.d(permission) ?: return 0
            // Without a package name from the context, the first package registered for this uid
            // is used.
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
                    // allowed is it checked again for this process's uid, with the package from
                    // w2.k_2.b.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val appOps = w2.k_2.c(context)
                        val result = w2.k_2.a(appOps, op, Binder.getCallingUid(), packageName)
                        if (result == AppOpsManager.MODE_ALLOWED) {
                            w2.k_2.a(appOps, op, myUid, w2.k_2.b(context))
                        } else result
                    } else {
                        w2.j_2.c(
                            w2.j_2.a(context, AppOpsManager::class.java),
                            op,
                            packageName
                        )
                    }
                } else w2.j_2.c(w2.j_2.a(context, AppOpsManager::class.java), op, packageName)
            // AppOpsManager.MODE_ALLOWED is 0, so every other mode becomes -2.
            return if (mode != 0) {
                -2
            } else {
                0
            }
        }

        // When the provider has no value, this falls back to "aws-sdk-kotlin-" plus the current
        // epoch time in milliseconds. An instant 12 seconds and 345,000,000 nanoseconds after the
        // epoch yields "aws-sdk-kotlin-12345".
        fun resolveRoleSessionName(platformEnvironProvider: w9.q_2): String {
            val value = (l8.f_2.a(w6.b_2.m, platformEnvironProvider) as String?)

            if (value == null) {
                val now = v9.d_2.h().H
                return "aws-sdk-kotlin-" + (now.epochSecond * 1000 + now.nano / 1000000)
            }
            return value
        }

        fun deserializeCredentials(deserializer: l9.e_2): s6.j_2 {
            val builder = s6.i_2(0)
            val stringKind = i9.n_2.h
            val accessKeyIdDescriptor = i9.k_2(stringKind, 0, arrayOf<i9.f_2>(l9.i_2("AccessKeyId")).toSet())
            val expirationDescriptor = i9.k_2(i9.n_2.j, 0, arrayOf<i9.f_2>(l9.i_2("Expiration")).toSet())
            val secretAccessKeyDescriptor = i9.k_2(stringKind, 0, arrayOf<i9.f_2>(l9.i_2("SecretAccessKey")).toSet())
            val sessionTokenDescriptor = i9.k_2(stringKind, 0, arrayOf<i9.f_2>(l9.i_2("SessionToken")).toSet())

            val objectBuilder = k3_2(22)
            (objectBuilder.J as MutableSet<Any>).add(l9.i_2("Credentials"))
            (objectBuilder.J as MutableSet<Any>).add(l9.g_2())
            objectBuilder.g(accessKeyIdDescriptor)
            objectBuilder.g(expirationDescriptor)
            objectBuilder.g(secretAccessKeyDescriptor)
            objectBuilder.g(sessionTokenDescriptor)

            val iterator = deserializer.g(i9.l_2(objectBuilder)) as l9.l_2
            // Each step yields the descriptor index of the next field. null ends the object, and
            // fields not described above are skipped with iterator.b().
            loop@ while (true) {
                when (iterator.e()) {
                    accessKeyIdDescriptor.b -> builder.b = iterator.a()
                    expirationDescriptor.b -> builder.c = v9.d_2.e(iterator.a())
                    secretAccessKeyDescriptor.b -> builder.d = iterator.a()
                    sessionTokenDescriptor.b -> builder.e = iterator.a()
                    null -> break@loop
                    else -> iterator.b()
                }
            }

            // Required members fall back to empty values when missing from the document.
            if (builder.b == null) {
                builder.b = ""
            }
            if (builder.c == null) {
                builder.c = v9.d_2.c(0L, 0)
            }
            if (builder.d == null) {
                builder.d = ""
            }
            if (builder.e == null) {
                builder.e = ""
            }
            return s6.j_2(builder)
        }

        // Walks from view up through its parents and returns the nearest owner tagged by
        // setLifecycleOwner. The walk ends at the first parent that is not a View.
        fun findLifecycleOwner(view: View): LifecycleOwner? =
            generateSequence(view) { it.parent as? View }
                .mapNotNull { it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }
                .firstOrNull()

        fun favoriteIcon(): ImageVector {
            // The vector is built on the first call, and later calls return that same instance.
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
            builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))

            return builder.build().also { favoriteVector = it }
        }

        @ReadOnlyComposable
        @Composable
        fun getString(string: j3_2): String {
            // Reading the configuration local ties this lookup to configuration changes, so the
            // strings are read again after a locale change.
            LocalConfiguration.current
            val resources = LocalContext.current.resources

            // Any key not listed here yields an empty string.
            return when (string) {
                j3_2.b -> resources.getString(R.string.navigation_menu)

                j3_2.c -> resources.getString(R.string.close_drawer)

                j3_2.d -> resources.getString(R.string.close_sheet)

                j3_2.e -> resources.getString(R.string.default_error_message)

                j3_2.f -> resources.getString(R.string.dropdown_menu)

                j3_2.g -> resources.getString(R.string.range_start)

                j3_2.h -> resources.getString(R.string.range_end)

                j3_2.i -> resources.getString(R.string.dialog)

                j3_2.j -> resources.getString(R.string.expanded)

                j3_2.k -> resources.getString(R.string.collapsed)

                j3_2.l -> resources.getString(R.string.snackbar_dismiss)

                j3_2.m -> resources.getString(R.string.search_bar_search)

                j3_2.n -> resources.getString(R.string.suggestions_available)

                j3_2.o -> resources.getString(R.string.date_picker_title)

                j3_2.p -> resources.getString(R.string.date_picker_headline)

                j3_2.q -> resources.getString(R.string.date_picker_year_picker_pane_title)

                j3_2.r -> resources.getString(R.string.date_picker_switch_to_year_selection)

                j3_2.s -> resources.getString(R.string.date_picker_switch_to_day_selection)

                j3_2.t -> resources.getString(R.string.date_picker_switch_to_next_month)

                j3_2.u -> resources.getString(R.string.date_picker_switch_to_previous_month)

                j3_2.v -> resources.getString(R.string.date_picker_navigate_to_year_description)

                j3_2.w -> resources.getString(R.string.date_picker_headline_description)

                j3_2.x -> resources.getString(R.string.date_picker_no_selection_description)

                j3_2.y -> resources.getString(R.string.date_picker_today_description)

                j3_2.z -> resources.getString(R.string.date_picker_scroll_to_later_years)

                j3_2.A -> resources.getString(R.string.date_picker_scroll_to_earlier_years)

                j3_2.B -> resources.getString(R.string.date_input_title)

                j3_2.C -> resources.getString(R.string.date_input_headline)

                j3_2.D -> resources.getString(R.string.date_input_label)

                j3_2.E -> resources.getString(R.string.date_input_headline_description)

                j3_2.F -> resources.getString(R.string.date_input_no_input_description)

                j3_2.G -> resources.getString(R.string.date_input_invalid_not_allowed)

                j3_2.H -> resources.getString(R.string.date_input_invalid_for_pattern)

                j3_2.I -> resources.getString(R.string.date_input_invalid_year_range)

                j3_2.J -> resources.getString(R.string.date_picker_switch_to_calendar_mode)

                j3_2.K -> resources.getString(R.string.date_picker_switch_to_input_mode)

                j3_2.L -> resources.getString(R.string.date_range_picker_title)

                j3_2.M -> resources.getString(R.string.date_range_picker_start_headline)

                j3_2.N -> resources.getString(R.string.date_range_picker_end_headline)

                j3_2.O -> resources.getString(R.string.date_range_picker_scroll_to_next_month)

                j3_2.P -> resources.getString(R.string.date_range_picker_scroll_to_previous_month)

                j3_2.Q -> resources.getString(R.string.date_range_picker_day_in_range)

                j3_2.R -> resources.getString(R.string.date_range_input_title)

                j3_2.S -> resources.getString(R.string.date_range_input_invalid_range_input)

                j3_2.T -> resources.getString(R.string.m3c_bottom_sheet_pane_title)

                j3_2.U -> resources.getString(R.string.bottom_sheet_drag_handle_description)

                j3_2.V -> resources.getString(R.string.bottom_sheet_collapse_description)

                j3_2.W -> resources.getString(R.string.bottom_sheet_dismiss_description)

                j3_2.X -> resources.getString(R.string.bottom_sheet_expand_description)

                j3_2.Y -> resources.getString(R.string.tooltip_long_press_label)

                j3_2.Z -> resources.getString(R.string.time_picker_am)

                j3_2.a0 -> resources.getString(R.string.time_picker_pm)

                j3_2.b0 -> resources.getString(R.string.time_picker_period_toggle_description)

                j3_2.d0 -> resources.getString(R.string.time_picker_minute_selection)

                j3_2.c0 -> resources.getString(R.string.time_picker_hour_selection)

                j3_2.e0 -> resources.getString(R.string.time_picker_hour_suffix)

                j3_2.g0 -> resources.getString(R.string.time_picker_minute_suffix)

                j3_2.f0 -> resources.getString(R.string.time_picker_hour_24h_suffix)

                j3_2.h0 -> resources.getString(R.string.time_picker_hour)

                j3_2.i0 -> resources.getString(R.string.time_picker_minute)

                j3_2.j0 -> resources.getString(R.string.time_picker_hour_text_field)

                j3_2.k0 -> resources.getString(R.string.time_picker_minute_text_field)

                j3_2.l0 -> resources.getString(R.string.tooltip_pane_description)

                else -> ""
            }
        }

        fun resolveProvider(context: CoroutineContext): n9.f_2 {
            // When the context has no n9.g_2 element, or its H is null, n9.e_2.b is used.
            val element = context[n9.g_2.I] as n9.g_2?
            return element?.H ?: n9.e_2.b
        }

        // Takes the 5-bit slice of hash that starts at bit shift, always in 0..31. For hash 96 and
        // shift 5 the result is 3. The mask keeps negative hashes in the same range.
        fun indexSegment(hash: Int, shift: Int): Int {
            return hash shr shift and 0x1f
        }

        // newGroup must be as long as oldGroupName or one character longer; otherwise this throws
        // IllegalArgumentException. Characters alternate starting with newGroup, so "ace" and "bd"
        // give "abcde".
        fun interleave(newGroup: String, oldGroupName: String): String {
            if (newGroup.length - oldGroupName.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }

            return buildString(capacity = newGroup.length + oldGroupName.length) {
                for (i in newGroup.indices) {
                    append(newGroup[i])
                    if (oldGroupName.length > i) {
                        append(oldGroupName[i])
                    }
                }
            }
        }

        // An n8.k_2 body yields null. A channel body is read on the IO dispatcher, off the
        // caller's thread.
        suspend fun readBody(body: x7.h_2): ByteArray? = when (body) {
            is n8.k_2 -> null
            is p8.a_2 -> body.d
            is n8.n_2 -> BodyReader.readFully(body.e).f()
            is n8.l_2 -> {
                val channel = body.y()
                withContext(Dispatchers.IO) { BodyReader.readChannel(channel) }
            }
        }

        // Returns the distance the state actually consumed, which can be less than value at a
        // scroll bound.
        suspend fun scrollBy(state: z.e0_2, value: Float): Float {
            var consumed = 0f
            state.scroll(MutatePriority.Default) {
                consumed = scrollBy(value)
            }
            return consumed
        }

        fun setLifecycleOwner(view: View, owner: LifecycleOwner?) {
            view.setTag(R.id.view_tree_lifecycle_owner, owner)
        }

        fun showErrorMessage(
            context: Activity,
            errorMessage: String
        ) {
            // The toast is posted on the main dispatcher, so this can be called from a background
            // coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
