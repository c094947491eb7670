package com.valtenix.android.whosnext.ui.setting

import app.service.AmplifyService
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draws.DrawDao2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import service.AnalyticsService
import service.BillingService
import app.sync.NotificationPermissionManager
import service.RateService
import app.sync.SettingItem
import app.sync.UserService
import app.user.User2
import app.user.UserRepository

class SettingViewModel(
    userRepository: UserRepository,
    dataMutation: DrawDao2,
    private val analyticsService: AnalyticsService,
    private val userService: UserService,
    private val notificationService: NotificationPermissionManager,
    private val amplifyService: AmplifyService,
    private val billingService: BillingService,
    val rateService: RateService
) : ViewModel() {

    // SETTINGS UI STATE

    val state = userRepository.observeLastUser().map {
        User2(it.name, it.fullName, it.email, it.avatarUrl, it.subscriptionType)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        User2()
    )

    suspend fun clearDataStore() {
        // The event is logged before the store is cleared.
        analyticsService.logSettingEvent(SettingItem.setting_clear_data_store)
        amplifyService.clearDataStore()
        // Start runs only after clear returns, so the store starts again with its local data
        // cleared.
        amplifyService.startDataStore()
    }

    // ACTION

    suspend fun signIn(activity: Activity) {
        userService.authenticator.signIn(activity)
        amplifyService.syncUser(null, true)
    }
}
