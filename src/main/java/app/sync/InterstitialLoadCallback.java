package app.sync;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.nk_2;
import com.google.android.gms.internal.ads.ss;

import adclient.AdManagerProxy;
import adclient.FullScreenCallbackAdapter;
import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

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
        // This drops any earlier ad, so a failed load never leaves an old one stored.
        owner.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object result)
    {
        InterstitialAd interstitialAd = (InterstitialAd) result;
        Log.d(owner.tag, "Ad was loaded.");
        // The ad is stored before the callback is attached, so it is kept even when attaching
        // fails below.
        owner.interstitialAd = interstitialAd;
        FullScreenAdCallback fullScreenCallback = new FullScreenAdCallback(owner);
        nk_2 interstitialImpl = (nk_2) interstitialAd;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            AdManagerProxy adManager = interstitialImpl.c;
            // With no adManager the fullscreen callback is not attached, and a dismissal will not
            // clear interstitialAd.
            if (adManager != null) {
                adManager.setFullScreenCallback(new FullScreenCallbackAdapter(fullScreenCallback));
            }
        } catch (RemoteException remoteException) {
            ss.i("#007 Could not call remote method.", remoteException);
        }
    }
}
