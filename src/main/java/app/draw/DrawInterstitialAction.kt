/*
 * Runs the steps that follow a draw: it saves and syncs the draw, then uses the latest draw's id
 * to decide whether to show an interstitial ad, preload one, or do neither. Ads are considered
 * only when the consent check allows them and questionInfo is false. Loading and showing are
 * launched on the main dispatcher and are not awaited.
 */
package app.draw

import android.app.Activity
import app.sync.AdsType
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrawInterstitialAction(
    private val viewModel: DrawEntryViewModel,
    private val activity: Activity
) {
    suspend fun run() {
        viewModel.persistDraw()
        viewModel.syncData()
        val adMobService = viewModel.adMobService
        // Every sixth draw shows the loaded interstitial; every third draw preloads one if none is loaded
        val interstitial = if (viewModel.consentService.shouldDisplayAds() && !viewModel.questionInfo.value) {
            viewModel.resultStore.getLatestDraw()?.let { data ->
                val id = data.drawId
                if (id != 0L && id % 6L == 0L) {
                    viewModel.analyticsService.logEvent(AdsType.ads_display_Interstitiel.toString())
                    adMobService.interstitialAd
                } else {
                    // Ids divisible by six take the branch above, so preloading happens on ids 3,
                    // 9, 15 and so on, and only while no ad is held.
                    if (id != 0L && id % 3L == 0L && adMobService.interstitialAd == null) {
                        CoroutineScope(Dispatchers.Main).launch { adMobService.loadInterstitial(activity) }
                    }
                    null
                }
            }
        } else {
            null
        }
        if (interstitial != null) {
            CoroutineScope(Dispatchers.Main).launch { adMobService.show(activity) }
        }
    }
}
