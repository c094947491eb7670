package app.sync

import app.user.User2

internal class ProfileUpdateCoroutine(private val store: ConsentManager, private val sample: AdsType) {
    suspend operator fun invoke() {
        // Does nothing when there is no last user. Mask 16255 keeps every field but adsStatus.
        store.userRepository.getLastUser()?.let {
           User2.copy(it, 0L, null, null, null, sample, false, null, 0L, null, null, 16255)
        }?.let { updateUser ->
            store.userRepository.updateUser(updateUser)
        }
    }
}
