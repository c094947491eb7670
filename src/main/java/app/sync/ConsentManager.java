/*
 * Decides from the IAB TCF strings in the default SharedPreferences whether ads and personalized
 * ads may be shown, and drives the User Messaging Platform consent flow. requestConsent publishes
 * the current UMP consent status to a LiveData and starts an asynchronous consent-info update
 * whose success listener loads and shows the form if required. initializeMobileAds starts Mobile
 * Ads only when UMP reports that ads can be requested. shouldDisplayAds reads the published
 * status, and recordAdsStatus sends a chosen ads status to analytics and the user profile.
 */
package app.sync;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amplifyframework.analytics.AnalyticsEvent;
import com.amplifyframework.core.Amplify;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.user.UserRepository;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

public final class ConsentManager {

    public final AnalyticsService analyticsService;
    public final UserRepository userRepository;
    /**
     * Log tag for every message this class writes.
     */
    public final String tag;

    /**
     * Holds the UMP consent status as an Integer; consentStatus below is the same object typed as
     * LiveData for observers.
     */
    public final MutableLiveData mutableConsentStatus;
    public final LiveData consentStatus;

    public ConsentManager(AnalyticsService analyticsService, UserRepository userRepository) {
        this.analyticsService = analyticsService;
        this.userRepository = userRepository;
        tag = "ConsentService";
        // Starts at 0, which shouldDisplayAds treats as hide-ads until requestConsent publishes a
        // status.
        mutableConsentStatus = new MutableLiveData(Integer.valueOf(0));
        consentStatus = mutableConsentStatus;
    }

    /**
     * Personalized ads need purposes 1, 3 and 4 consented plus vendor 755 consent, and each of
     * purposes 2, 7, 9 and 10 allowed either by consent or by legitimate interest with the
     * matching vendor flag.
     */
    public static boolean canShowPersonalizedAds(Activity activity) {

        SharedPreferences shardPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String purposeConsentsString = shardPrefs.getString("IABTCF_PurposeConsents", "");
        // Null is folded to empty so hasConsentBit can call length(); an empty string makes every
        // bit read as not set.
        if (purposeConsentsString == null) {
            purposeConsentsString = "";
        }
        String vendorConsentsString = shardPrefs.getString("IABTCF_VendorConsents", "");
        if (vendorConsentsString == null) {
            vendorConsentsString = "";
        }
        String vendorLegitimateInterestsString =
                shardPrefs.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimateInterestsString == null) {
            vendorLegitimateInterestsString = "";
        }
        String purposeLegitimateInterestsString =
                shardPrefs.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateInterestsString == null) {
            purposeLegitimateInterestsString = "";
        }

        // Position 755 is read from the vendor strings, so any string shorter than 755 characters
        // gives false.
        boolean vendorConsentGiven = hasConsentBit(vendorConsentsString, 755);
        boolean vendorLegitimateInterestGiven = hasConsentBit(vendorLegitimateInterestsString, 755);

        // Short-circuits: if the purpose check fails, checkVendors is not run.
        return checkPurposes(CollectionsKt.listOf(new Integer[]{1, 3, 4}), purposeConsentsString, vendorConsentGiven)
                &&
                checkVendors(
                        CollectionsKt.listOf(new Integer[]{2, 7, 9, 10}),
                        purposeConsentsString,
                        purposeLegitimateInterestsString,
                        vendorConsentGiven,
                        vendorLegitimateInterestGiven
                );
    }

    // bits are 1-based positions in the TCF string
    public static boolean hasConsentBit(String value, int bit) {
        // Example: value "101" with bit 3 has length 3 >= 3 and charAt(2) is '1', so true; bit 4
        // fails the length test. A bit below 1 passes the length test and makes charAt throw.
        return value.length() >= bit && value.charAt(bit - 1) == '1';
    }

    /**
     * Every listed purpose must be '1' in the consent string; the first missing one returns false,
     * and only after all pass does vendorConsentGiven decide. An empty list returns the vendor
     * flag alone.
     */
    public static boolean checkPurposes(
            List purposeIds,
            String purposeConsentsString,
            boolean vendorConsentGiven
    ) {
        for (Object purposeId : purposeIds) {
            if (!hasConsentBit(purposeConsentsString, ((Number) purposeId).intValue())) {
                return false;
            }
        }
        return vendorConsentGiven;
    }

    /**
     * Each id is looked up in the purpose strings; it passes by legitimate interest (bit set and
     * vendor LI flag) or by consent (bit set and vendor consent flag). The first id passing
     * neither returns false; an empty list returns true.
     */
    public static boolean checkVendors(
            List vendorIds,
            String purposeConsentsString,
            String purposeLegitimateInterestsString,
            boolean vendorConsentGiven,
            boolean vendorLegitimateInterestGiven
    ) {
        for (Object id : vendorIds) {
            int vendorId = ((Number) id).intValue();
            // Example: purposeLegitimateInterestsString "0100000" with
            // vendorLegitimateInterestGiven true lets id 2 pass even when its consent bit is 0.
            if ((hasConsentBit(purposeLegitimateInterestsString, vendorId) && vendorLegitimateInterestGiven)
                    ||
                    (hasConsentBit(purposeConsentsString, vendorId) && vendorConsentGiven)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Same checks as canShowPersonalizedAds, except checkPurposes gets purpose 1 alone instead of
     * purposes 1, 3 and 4.
     */
    public final boolean canShowAds(Activity activity) {

        SharedPreferences shardPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        String purposeConsentsString = shardPrefs.getString("IABTCF_PurposeConsents", "");
        if (purposeConsentsString == null) {
            purposeConsentsString = "";
        }
        String vendorConsentsString = shardPrefs.getString("IABTCF_VendorConsents", "");
        if (vendorConsentsString == null) {
            vendorConsentsString = "";
        }
        String vendorLegitimateInterestsString =
                shardPrefs.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimateInterestsString == null) {
            vendorLegitimateInterestsString = "";
        }
        String purposeLegitimateInterestsString =
                shardPrefs.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateInterestsString == null) {
            purposeLegitimateInterestsString = "";
        }

        boolean vendorConsentGiven = hasConsentBit(vendorConsentsString, 755);
        boolean vendorLegitimateInterestGiven =
                hasConsentBit(vendorLegitimateInterestsString, 755);
        Log.i(tag, "vendorConsent ".concat(vendorConsentsString));

        // With only purpose 1 required, a user who refused purposes 3 and 4 can still get true
        // here while canShowPersonalizedAds returns false.
        return checkPurposes(
                CollectionsKt.listOf(1),
                purposeConsentsString,
                vendorConsentGiven
        ) && checkVendors(
                CollectionsKt.listOf(new Integer[]{2, 7, 9, 10}),
                purposeConsentsString,
                purposeLegitimateInterestsString,
                vendorConsentGiven,
                vendorLegitimateInterestGiven
        );
    }

    /**
     * When reset is true, stored consent is cleared before the status is read, so the value
     * published below is the status after the reset.
     */
    public final void requestConsent(
            Activity activity,
            boolean reset,
            FirebaseAnalytics firebaseAnalytics
    ) {
        Log.d(tag, "Getting consent");

        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (reset) {
            // drop the loaded form and all stored consent data
            consentInformation.reset();
        }
        // update consent status in ui
        mutableConsentStatus.setValue(consentInformation.getConsentStatus());

        // Once the information is updated, the form is loaded and shown if it is required;
        // ConsentLoadCallback hears when it is dismissed (or was not needed).
        ConsentInformation.OnConsentInfoUpdateSuccessListener consentInformationListener =
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        new ConsentLoadCallback(this, consentInformation, activity, firebaseAnalytics));
        // Error listener for the update request, built with this manager, the activity and
        // consentInformation.
        SqlTask consentInformationErrorListener =
                new SqlTask(this, activity, consentInformation, 0);

        // Returns at once; one of the two listeners runs when the update finishes, so the status
        // published above is the one known before this update.
        consentInformation.requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                consentInformationListener,
                consentInformationErrorListener
        );
    }

    /**
     * Logs the full UMP state, then logs the TCF checks and initializes Mobile Ads only when
     * canRequestAds is true; otherwise it does nothing further.
     */
    public final void initializeMobileAds(Activity activity, ConsentInformation consentInformation) {
        int consentStatus = consentInformation.getConsentStatus();
        boolean isConsentFormAvailable = consentInformation.isConsentFormAvailable();
        boolean canRequestAds = consentInformation.canRequestAds();
        ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
                consentInformation.getPrivacyOptionsRequirementStatus();
        Log.i(tag, "initializeMobileAds consentInformation : " +
                "consentStatus " + consentStatus + " isConsentFormAvailable " + isConsentFormAvailable +
                " canRequestAds " + canRequestAds + " privacyOptionsRequirementStatus " + privacyOptionsRequirementStatus);
        if (consentInformation.canRequestAds()) {

            // IABTCF_gdprApplies defaults to 0, so an unset key logs false.
            Log.i(tag, "isGDPR: " + (PreferenceManager.getDefaultSharedPreferences(activity).getInt("IABTCF_gdprApplies", 0) == 1));
            Log.i(tag, "canShowAds: " + canShowAds(activity));
            Log.i(tag, "canShowPersonalizedAds: " + canShowPersonalizedAds(activity));

            InitStatusLogger initializationListener = new InitStatusLogger(this);
            MobileAds.initialize(activity, initializationListener);
        }

    }

    /**
     * An unset value reads as null. Ads are hidden only for status 0 or 2. Unset or any other
     * status gives true.
     */
    public final boolean shouldDisplayAds() {
        LiveData statusData = consentStatus;
        Object value = statusData.getValue();
        Log.d(tag, "displayAds consentStatus " + String.valueOf(value));
        // Example: 1 passes both tests and gives true; 2 passes the first and fails the second,
        // giving false; 0 fails the first and gives false.
        Integer status = (Integer) statusData.getValue();
        if (status == null || status.intValue() != 0) {
            Integer latestStatus = (Integer) statusData.getValue();
            if (latestStatus == null || latestStatus.intValue() != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same status text goes to Firebase Analytics with an empty bundle, to Amplify as a
     * "navigation" event, to the last user's adsStatus (ProfileUpdateCoroutine on the IO
     * dispatcher), and as the "ads_status" user property.
     */
    public final void recordAdsStatus(
            AdsType adsStatus,
            FirebaseAnalytics firebaseAnalytics
    ) {
        // The event goes through the service's FirebaseAnalytics instance, while the user property
        // below uses the firebaseAnalytics argument.
        AnalyticsService service = analyticsService;
        String eventName = adsStatus.toString();
        Bundle bundle = new Bundle();
        service.firebaseAnalytics.logEvent(eventName, bundle);
        Amplify.Analytics.recordEvent(AnalyticsEvent.builder().name(adsStatus.toString()).addProperty("type", "navigation")
                .build());
        jr0.D0(o8_2.a(Dispatchers.getIO()), null, null,
                (scope, continuation) -> new ProfileUpdateCoroutine(this, adsStatus).invoke((Continuation) continuation), 3);
        String statusValue = adsStatus.toString();
        firebaseAnalytics.setUserProperty("ads_status", statusValue);
    }

}
