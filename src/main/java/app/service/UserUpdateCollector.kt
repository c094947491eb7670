package app.service

import app.sync.AppVersion
import app.user.User2
import com.amplifyframework.datastore.generated.model.User
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

/**
 * Each User passed downstream has lang, email and purchases replaced with current device and
 * session values, and keeps the login as its id, the key that insertUser and the sync query use.
 */
class UserUpdateCollector(
    private val downstream: FlowCollector<User>,
    private val userInfo: User2,
    private val purchaseMapper: UserService,
    private val appVersionInfo: AppVersion?): FlowCollector<User> {
    override suspend fun emit(value: User) {
        val userBuilder = value.copyOfBuilder()
            .lang(Locale.getDefault().toString())
            .id(userInfo.login)
            .email(userInfo.email)

            .purchases(UserService.toPurchases(purchaseMapper.repository.loadPurchases()))
        // Without version info, androidAppVersion keeps the incoming value.
        if (appVersionInfo != null) {
            userBuilder.androidAppVersion(appVersionInfo.versionNumber.toInt())
        }
        downstream.emit(userBuilder.build())
    }
}
