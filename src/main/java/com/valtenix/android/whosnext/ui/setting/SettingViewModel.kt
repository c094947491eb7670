/*
 * Exposes the most recent stored user as state for the settings screen and runs the account
 * actions. Clearing the data store starts it again, and signing in with Google is followed by a
 * data store refresh. Logging out is passed to the user service. The user flow stays active for
 * five seconds after its last collector leaves, so a collector that returns within that time
 * reuses the running upstream.
 */
package com.valtenix.android.whosnext.ui.setting

import app.service.AmplifyService
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draws.DrawDao2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.sync.AnalyticsService
import app.sync.PurchaseManager
import app.sync.NotificationPermissionManager
import app.sync.InAppFeedback
import app.sync.SettingItem
import app.sync.UserService
import app.user.User2
import app.user.UserRepository

class SettingViewModel(
    userRepository: UserRepository,
    dataMutation: DrawDao2,
    val analyticsService: AnalyticsService,
    private val userService: UserService,
    val notificationService: NotificationPermissionManager,
    private val amplifyService: AmplifyService,
    val billingService: PurchaseManager,
    val rateService: InAppFeedback
) : ViewModel() {

    // SETTINGS UI STATE

    val state = userRepository.observeLastUser().map {
        // The cast makes the element type a nullable User2, so the initial null fits the resulting
        // StateFlow.
        it as User2?
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    suspend fun clearDataStore() {
        // The event is logged before the clear begins, so it is recorded even if clearing throws.
        analyticsService.logSettingEvent(SettingItem.setting_clear_data_store)
        amplifyService.clearDataStore()
        amplifyService.startDataStore()
    }

    // ACTION

    suspend fun signIn(activity: Activity) {
        userService.amplifyService.signInWithGoogle(activity)
        amplifyService.refreshDataStore(null, true)
    }

    // Signs out, deletes the local data and starts again with a new user.
    suspend fun logout() {
        userService.deleteAllAndLogout()
    }
}
