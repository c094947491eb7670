/*
 * onCreate runs a fixed sequence: it registers launchers for the contacts and notification
 * permission requests and a callback for intent-sender results, asks for consent, sets the Compose
 * content and starts the login sync off the main thread. The two permission launchers are handed
 * to their managers so those can start requests later. All three registrations sit in onCreate
 * because activity results can only be registered before the activity is started.
 */
package com.valtenix.android.whosnext

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.di.BaseActivity
import app.di.ContentLambda
import app.di.loginSync
import app.service.AmplifyService
import app.settings.ContactPermissionCallback
import app.settings.ContactSyncManager
import app.sync.AmplifyRoomSync
import app.sync.AnalyticsService
import app.sync.AnalyticsTracker
import app.sync.AppUpdateResultListener
import app.sync.ConsentManager
import app.sync.InterstitialAdManager
import app.sync.NotificationPermissionManager
import app.sync.UserService
import app.user.UserRepository
import billing.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's one activity: ActivityContextListener injects its fields before onCreate, then it shows
 * the navigation root and syncs the signed-in user.
 */
class MainActivity : BaseActivity() {
    /**
     * Each lateinit field must be set before onCreate reads it; reading one that was never set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userRepository: UserRepository
    lateinit var contactSyncManager: ContactSyncManager
    lateinit var amplifyService: AmplifyService
    lateinit var consentManager: ConsentManager
    lateinit var notificationPermissionManager: NotificationPermissionManager
    lateinit var userService: UserService
    lateinit var amplifyRoomSync: AmplifyRoomSync
    lateinit var analyticsService: AnalyticsService
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var interstitialAdManager: InterstitialAdManager
    lateinit var appConfig: AppConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactSyncManager.permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), ContactPermissionCallback(this, contactSyncManager))
        notificationPermissionManager.notificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // Whatever the user answers, the notification setting is synced again with this
                // activity.
                notificationPermissionManager.syncNotificationEnabled(this)
            }
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), AppUpdateResultListener.update as ActivityResultCallback<ActivityResult>)
        consentManager.requestConsent(this, false, analyticsService.firebaseAnalytics)
        setContent(content = ContentLambda(this, 1) as @Composable () -> Unit)
        // lifecycleScope cancels the sync if the activity is destroyed first; the activity is
        // passed for both parameters.
        lifecycleScope.launch(Dispatchers.IO) { loginSync(this@MainActivity, this@MainActivity) }
    }

    companion object {
        @JvmField
        var screenCode: String? = null
    }
}
