package app.sync

internal class ProfileUpdateCoroutine(private val store: ConsentManager, private val sample: AdsStatus) {
    suspend operator fun invoke() {
        // Does nothing when there is no last user.
        store.consentInformation.getLastUser()?.copy(
           adsStatus = sample
        )?.let { updateUser ->
            store.consentInformation.updateUser(updateUser)
        }
    }
}
