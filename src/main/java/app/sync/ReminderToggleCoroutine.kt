package app.sync

internal class ReminderToggleCoroutine(private val owner: NotificationPermissionManager, private val enabled: Boolean) {
    suspend operator fun invoke() {
        // Only the local record changes; no sync or analytics, and no user means no-op.
        owner.authService.getLastUser()?.copy(
            enableNotification = enabled,
        )?.let { updateUser ->
            owner.authService.updateUser(updateUser)

        }
    }
}
