package app.sync;

import android.content.Context;

import com.valtenix.android.whosnext.R;
import com.google.android.gms.internal.ads.o8_2;

import adrequest.AdRequestBuilder;
import ads.AdRequest;
import app.content.UiState;
import app.resources.StringResourcesProvider;
import interstitial.InterstitialAd;

/**
 * Manages AdMob interstitial ad loading with fullscreen callback support.
 */
public final class InterstitialAdManager {

    public final String tag;
    public final StringResourcesProvider stringResources;
    public InterstitialAd interstitialAd;

    public InterstitialAdManager(StringResourcesProvider stringResourcesProvider)
    {
        o8_2.j(stringResourcesProvider, "stringResourcesProvider");
        this.stringResources = stringResourcesProvider;
        this.tag = "AdMobService";
    }

    /**
     * Each call starts a new load. interstitialAd is set only when InterstitialLoadCallback
     * reports success and is cleared on failure; until then any earlier ad stays in place.
     */
    public final void loadInterstitial(Context context)
    {
        o8_2.j(context, "context");

        // UiState.DEFAULT.isVisible picks the test ad unit over the live one.
        boolean isTestAd = UiState.DEFAULT.isVisible;
        StringResourcesProvider resources = stringResources;
        String adUnitId = isTestAd
                ? resources.getString(R.string.ad_mob_test_interstitiel_id)
                : resources.getString(R.string.ad_mob_interstitiel_id);

        AdRequestBuilder builder = new AdRequestBuilder(20);

        InterstitialAd.load(context, adUnitId, new AdRequest(builder), new InterstitialLoadCallback(this));
    }
}
