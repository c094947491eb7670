/*
 * Receives the outcome of one InterstitialAd.load call for InterstitialAdManager. A failure logs
 * the error and clears the stored ad. A success stores the ad and attaches a FullScreenAdCallback
 * bound to the same manager.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

//Loading an InterstitialAd
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager owner;

    public InterstitialLoadCallback(InterstitialAdManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError)
    {
        Log.d(owner.tag, "Error " + adError);
        // Clearing on failure also drops any ad that an earlier load had stored.
        owner.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd result)
    {
        InterstitialAd interstitialAd = result;
        Log.d(owner.tag, "Ad was loaded.");
        // The ad is stored before the callback is attached.
        owner.interstitialAd = interstitialAd;
        FullScreenAdCallback fullScreenCallback = new FullScreenAdCallback(owner);
        interstitialAd.setFullScreenContentCallback(fullScreenCallback);
    }
}
