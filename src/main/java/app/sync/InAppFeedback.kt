/*
 * Sends the user either to the store listing or through the Play in-app review flow, and records
 * an app session on the last stored user. The store path also starts a background job with the
 * activity. The review path passes its result to a listener that holds this object and the
 * activity. recordAppSession stamps the opinion, saves it and hands it to the sync service.
 */
package app.sync

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.draws.DrawDao2
import app.lambda.ReviewFlowCallback
import app.service.AmplifyService
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InAppFeedback @Inject constructor(
    private val analytics: AnalyticsService,
    private val userRepository: DrawDao2,
    private val dataStore: UserRepository,
    private val amplifyService: AmplifyService,
    ctxt: DrawDao2
) {

    fun openStoreOrReview(
        loginActivity: Activity,
        googlePlayAppUrl: String?,
        isBlock: Boolean,
    ) {
        Log.i("inAppFeedback", "inAppFeedback call $isBlock")

        // A false isBlock with a URL opens the store. A true isBlock or a null URL falls through
        // to the review flow.
        if (!isBlock && googlePlayAppUrl != null) {
            val goToMarket = Intent(Intent.ACTION_VIEW)
            goToMarket.data = Uri.parse(googlePlayAppUrl)
            // Pinning the intent to this package stops any other app from handling it. If that app
            // is missing, the exception is only logged.
            goToMarket.setPackage("com.android.vending")
            try {
                loginActivity.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                Log.e("goToStoreForNotation", "ActivityNotFoundException : $e")
            }
            // This runs on the IO dispatcher in a fresh scope that nothing here cancels, even when
            // the store failed to open.
            CoroutineScope(Dispatchers.IO).launch {
                ActivityWaitJob(this@InAppFeedback, loginActivity).run()
            }
        } else {
            val reviewListener = ReviewFlowCallback(this@InAppFeedback, loginActivity)

            val manager = ReviewManagerFactory.create(loginActivity)
            // The request completes asynchronously, and the flow continues only in the completion
            // listener.
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(
                SqlTask(manager,loginActivity,reviewListener, 0)
            )
        }

    }

    suspend fun recordAppSession(activity: Activity) {
       // When there is no draw, the opinion records draw id 0.
       val dbCurrentDraw = userRepository.getLatestDraw()
       // When there is no last user, nothing is saved or synced.
       dataStore.getLastUser()?.let {user ->
           // Mask 16319 keeps every field of user but the opinion.
           var newUser= User2.copy(user, 0L, null, null, UserOpinion(
               System.currentTimeMillis(),
               dbCurrentDraw?.drawId?:0,
               AppUtils.getAppVersion(activity).versionName?.let { it } ?: ""
           ), null, false, null, 0L, null, null, 16319)
           dataStore.updateUser(newUser)
           amplifyService.onLocalUser(newUser)
       }
    }
}
