/*
 * Runs the post-login sync for the last stored user. It configures the user service, refreshes the
 * data store and checks auth status, then keeps the stored app version and user category current.
 * After that it starts the background observers and tags analytics with the user's login. The user
 * record is updated twice, and the second copy starts from latestUser so the version change is not
 * lost. The four observers are launched but not awaited, so this function continues while they
 * run.
 */
package app.di

import app.user.User2
import app.content.UiState
import app.grid.MessageFormatter
import app.service.FirebaseTopicSubscriber
import app.sync.AppUtils
import app.sync.DrawBatchObserver
import app.sync.DrawObserver
import app.sync.observeItems
import app.sync.QuestionObserveCoroutine
import app.util.DispatcherProvider
import com.valtenix.android.whosnext.MainActivity
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.o8_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

suspend fun loginSync(mainActivity: MainActivity, otherActivity: MainActivity) {
    // 配置用户服务
    val userService = mainActivity.userService
    val isNewUser = userService.configureUserService()

    val usersRepository = mainActivity.userRepository
    // With no stored user the function returns here, before any refresh, observer or analytics
    // call.
    val user = usersRepository.getLastUser() ?: return

    val amplifyService = mainActivity.amplifyService
    amplifyService.refreshDataStore(user.login, false)

    userService.checkAuthStatus(user, isNewUser)

    // 更新应用版本信息
    val appUser = AppUtils.getAppVersion(otherActivity)
    var latestUser = user
    // The record is rewritten only when the stored version name differs from the installed one.
    if (user.appVersionName != appUser.versionName) {
        val updatedUser = User2.copy(user, 0L, null, null, null, null, false, null, 0L, appUser.versionName, null, 14335)
        userService.repository.updateUser(updatedUser)
        latestUser = updatedUser
    }

    amplifyService.syncLocalUser(user, AppUtils.getAppVersion(otherActivity))

    // 在同步对象的调度器上启动四个观察协程
    val syncAmplifyRoom = mainActivity.amplifyRoomSync
    val dispatcher = syncAmplifyRoom.dispatcher
    o8_2.a(dispatcher).launch { QuestionObserveCoroutine(syncAmplifyRoom)() }
    o8_2.a(dispatcher).launch { observeItems(syncAmplifyRoom) }
    o8_2.a(dispatcher).launch { DrawObserver(syncAmplifyRoom).observe() }
    o8_2.a(dispatcher).launch { DrawBatchObserver(syncAmplifyRoom).observe() }

    // 更新用户分类
    val purchaseRepository = mainActivity.appConfig
    val userCategory = purchaseRepository.loadUserCategory()
    // Built from latestUser, so a version name set above stays in the record alongside the newly
    // loaded category.
    val updatedUser = User2.copy(latestUser, 0L, null, null, null, null, false, null, 0L, null, userCategory, 12287)
    mainActivity.userRepository.updateUser(updatedUser)

    // 发送用户标识到各种分析服务
    val person = updatedUser.login
    val category = updatedUser.userCategory

    val analyticsService = mainActivity.analyticsService
    val analytics = analyticsService.firebaseAnalytics
    // Analytics and crash reporting both receive the same login as the user id.
    analytics.setUserId(person)
    FirebaseCrashlytics.getInstance().setUserId(person)
    analytics.setUserProperty("user_category", category.toString())

    val fcmTopic = "${MessageFormatter.concat("DeviceID : ", UiState.DEFAULT.text)}"
    println(fcmTopic)
    jr0.D0(o8_2.a(DispatcherProvider.io), null, null, FirebaseTopicSubscriber(amplifyService, null), 3)

    // onLocalUser receives the record that holds both the version and the category updates.
    amplifyService.onLocalUser(updatedUser)
}
