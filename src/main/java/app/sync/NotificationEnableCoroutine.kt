package app.sync

import app.user.User2

internal class NotificationEnableCoroutine(private val repository: NotificationPermissionManager, private val enabled: Boolean) {
    suspend operator fun invoke() {
        // With no last user nothing is saved, synced or logged. The same event is logged for true
        // and false.
        // Mask 16127 keeps every field but enableNotification.
        repository.authService.getLastUser()?.let { User2.copy(it, 0L, null, null, null, null, enabled, null, 0L, null, null, 16127) }?.let { updateUser ->
            repository.authService.updateUser(updateUser)
            repository.amplifyService.onLocalUser(updateUser)
            repository.analyticsService.logEvent(NotificationFlag.notif_enable.toString())
        }
    }
}
