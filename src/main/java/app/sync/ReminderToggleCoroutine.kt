package app.sync

import app.user.User2

internal class ReminderToggleCoroutine(private val owner: NotificationPermissionManager, private val enabled: Boolean) {
    suspend operator fun invoke() {
        // Only the local record changes; no sync or analytics, and no user means no-op.
        // Mask 16127 keeps every field but enableNotification.
        owner.authService.getLastUser()?.let { User2.copy(it, 0L, null, null, null, null, enabled, null, 0L, null, null, 16127) }?.let { updateUser ->
            owner.authService.updateUser(updateUser)

        }
    }
}
