/*
 * Reacts to the full-screen events of one interstitial from InterstitialAdManager. Click,
 * impression and show events only log under the owner's tag. Dismissal and a show failure also
 * clear owner.interstitialAd, so show does nothing until a later load succeeds.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final InterstitialAdManager owner;

    public FullScreenAdCallback(InterstitialAdManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked()
    {
        Log.d(owner.tag, "Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Log.d(owner.tag, "Ad dismissed fullscreen content.");
        // Clearing the field here means each loaded ad is shown at most once.
        owner.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
    {
        Log.e(owner.tag, "Ad failed to show fullscreen content.");
        owner.interstitialAd = null;
    }

    @Override
    public final void onAdImpression()
    {
        Log.d(owner.tag, "Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        Log.d(owner.tag, "Ad showed fullscreen content.");
    }
}
