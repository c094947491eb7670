/*
 * Loads one AdMob interstitial at a time and shows it on request. loadInterstitial picks the test
 * or live ad unit ID from string resources and starts an asynchronous load.
 * InterstitialLoadCallback stores the result in interstitialAd, FullScreenAdCallback clears it
 * after dismissal or a failed show, and show uses whatever is stored at that moment.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;

import com.valtenix.android.whosnext.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.o8_2;

import app.content.UiState;
import app.resources.StringResourcesProvider;

/**
 * Manages AdMob interstitial ad loading with fullscreen callback support.
 */
public final class InterstitialAdManager {

    public final String tag;
    public final StringResourcesProvider stringResources;
    /**
     * Null until a load succeeds, and null again after a failed load, a dismissal or a show
     * failure.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAdManager(StringResourcesProvider stringResourcesProvider)
    {
        o8_2.j(stringResourcesProvider, "stringResourcesProvider");
        this.stringResources = stringResourcesProvider;
        this.tag = "AdMobService";
    }

    public final void loadInterstitial(Context context)
    {
        o8_2.j(context, "context");

        // When UiState.DEFAULT.isVisible is true the test ad unit is used; it is read afresh on
        // each load.
        boolean isTestAd = UiState.DEFAULT.isVisible;
        StringResourcesProvider resources = stringResources;
        String adUnitId = isTestAd
                ? resources.getString(R.string.ad_mob_test_interstitiel_id)
                : resources.getString(R.string.ad_mob_interstitiel_id);

        AdRequest.Builder builder = new AdRequest.Builder();

        InterstitialAd.load(context, adUnitId, builder.build(), new InterstitialLoadCallback(this));
    }

    /**
     * Shows the loaded interstitial, if one is loaded (ActivityModelSuspend calls it on Main).
     */
    public final void show(Activity activity)
    {
        InterstitialAd ad = interstitialAd;
        // With no ad stored the call does nothing, and no load is started from here.
        if (ad != null) {
            ad.show(activity);
        }
    }
}
