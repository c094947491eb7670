// The Mobile Ads SDK's InterstitialAd.setFullScreenContentCallback that R8 had inlined into
// InterstitialLoadCallback (the remote ad manager call). The built callback calls
// setFullScreenContentCallback. The block stands here word for word from the first commit; it names
// the SDK's internals (nk_2, AdManagerProxy, FullScreenCallbackAdapter, ss), which no served package
// has, so this file stays in compile-excludes.txt.
package app.sync;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.nk_2;
import com.google.android.gms.internal.ads.ss;
import adclient.AdManagerProxy;
import adclient.FullScreenCallbackAdapter;
import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

// InterstitialLoadCallback.java, lines 42-55 of the first commit: setFullScreenContentCallback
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
