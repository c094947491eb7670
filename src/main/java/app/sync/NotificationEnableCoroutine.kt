package app.sync

internal class NotificationEnableCoroutine(private val repository: NotificationPermissionManager, private val enabled: Boolean) {
    suspend operator fun invoke() {
        // With no last user nothing is saved, synced or logged. The same event is logged for true
        // and false.
        repository.authService.getLastUser()?.copy(
            enableNotification = enabled
        )?.let { updateUser ->
            repository.authService.updateUser(updateUser)
            repository.amplifyService.onLocalUser(updateUser)
            repository.analyticsService.logEvent(NotificationFlag.notif_enable.toString())
        }
    }
}
