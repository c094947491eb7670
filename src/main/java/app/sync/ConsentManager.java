package app.sync;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.amplifyframework.analytics.AnalyticsEvent;
import com.amplifyframework.core.Amplify;
import com.google.android.gms.internal.ads.cg_2;
import com.google.android.gms.internal.ads.df_2;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.lr0;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.ye_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import adsclient.AdsManagerClient;
import adsclient.FlagRegistry;
import adsclient.InitializationCallback;
import adsclient.InitializeTask;
import adsclient.MobileAdsSettingsManager;
import adsclient.RequestConfigurationParcel;
import adsconfig.AdRequestSettings;
import app.database.ConsentRequestRunner;
import app.ui2.AppUtils;
import app.ui2.ConsentComponent;
import app.ui2.ConsentInformationImpl;
import app.ui2.ConsentStore;
import app.user.UserRepository;
import app.util.DispatcherProvider;
import consent.ConsentRequestParams;
import consent.PrivacyOptionsStatus;
import tasks.DispatchTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Reads the IAB TCF consent keys from app preferences, requests consent information, starts Mobile
 * Ads initialization once ads may be requested, and records the ads status to analytics.
 */
public final class ConsentManager {

    public final AnalyticsService analyticsService;
    public final UserRepository userRepository;
    public final String tag;

    public final androidx.lifecycle.f0_2 mutableConsentStatus;
    public final androidx.lifecycle.f0_2 consentStatus;

    public ConsentManager(AnalyticsService analyticsService, UserRepository userRepository) {
        this.analyticsService = analyticsService;
        this.userRepository = userRepository;
        tag = "ConsentService";
        // Status starts at 0. Both fields refer to the same object, so readers of consentStatus
        // see values set through mutableConsentStatus.
        mutableConsentStatus = new androidx.lifecycle.f0_2(Integer.valueOf(0));
        consentStatus = mutableConsentStatus;
    }

    /**
     * Requires consent for purposes 1, 3 and 4 plus vendor bit 755. Each of purposes 2, 7, 9 and
     * 10 must then be covered by consent or by legitimate interest. If any key is missing, every
     * bit check fails and this returns false.
     */
    public static boolean canShowPersonalizedAds(Activity activity) {

        SharedPreferences shardPrefs = AppUtils.getAppPreferences(activity);
        String purposeConsentsString = shardPrefs.getString("IABTCF_PurposeConsents", "");
        // A missing value becomes an empty string so hasConsentBit never sees null. A length of 0
        // makes every bit read as not set.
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

        // Position 755 is read from both vendor strings and feeds every purpose check below.
        boolean vendorConsentGiven = hasConsentBit(vendorConsentsString, 755);
        boolean vendorLegitimateInterestGiven = hasConsentBit(vendorLegitimateInterestsString, 755);

        return checkPurposes(jr0.G0(new Integer[]{1, 3, 4}), purposeConsentsString, vendorConsentGiven)
                &&
                checkVendors(
                        jr0.G0(new Integer[]{2, 7, 9, 10}),
                        purposeConsentsString,
                        purposeLegitimateInterestsString,
                        vendorConsentGiven,
                        vendorLegitimateInterestGiven
                );
    }

    // bits are 1-based positions in the TCF string
    public static boolean hasConsentBit(String value, int bit) {
        // Bit must be at least 1, because bit 0 would call charAt(-1). For example, ("1011", 3)
        // reads index 2 and gives true, and ("1011", 5) gives false because the length is only 4.
        return value.length() >= bit && value.charAt(bit - 1) == '1';
    }

    /**
     * Every id must be '1' in the purpose consent string, and the vendor flag must also be set.
     * With an empty list the vendor flag alone decides. Elements must be Numbers or the cast
     * throws.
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
     * Each id is looked up in the purpose strings. It passes through legitimate interest with the
     * vendor LI flag, or through consent with the vendor consent flag. An empty list returns true.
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
     * Same checks as canShowPersonalizedAds, except checkPurposes gets jr0.F0(1) instead of
     * purposes 1, 3 and 4.
     */
    public final boolean canShowAds(Activity activity) {

        SharedPreferences shardPrefs = AppUtils.getAppPreferences(activity);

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
        // Logs the raw vendor consent string.
        Log.i(tag, "vendorConsent ".concat(vendorConsentsString));

        return checkPurposes(
                jr0.F0(1),
                purposeConsentsString,
                vendorConsentGiven
        ) && checkVendors(
                jr0.G0(new Integer[]{2, 7, 9, 10}),
                purposeConsentsString,
                purposeLegitimateInterestsString,
                vendorConsentGiven,
                vendorLegitimateInterestGiven
        );
    }

    /**
     * With reset, the loaded form, stored keys and stored consent values are dropped first. The
     * status is then published, the update is marked as requested and the request is queued on the
     * runner's executor.
     */
    public final void requestConsent(
            Activity activity,
            boolean reset,
            FirebaseAnalytics firebaseAnalytics
    ) {
        Log.d(tag, "Getting consent");

        ConsentRequestParams consentRequestParameters = new ConsentRequestParams();
        consentRequestParameters.tagForUnderAgeOfConsent = false;
        consentRequestParameters.debugSettings = null;
        consentRequestParameters.extraSettings = null;

        ConsentInformationImpl consentInformation =
                (ConsentInformationImpl) ConsentComponent.from(activity).consentInformation.get();
        if (reset) {
            // drop the loaded form and all stored consent data
            consentInformation.formLoader.form.set(null);
            ConsentStore store = consentInformation.store;
            HashSet storedKeys = store.storedKeys;
            // storedKeys is passed here before it is cleared on the next line. Clearing it first
            // would hand over an empty set.
            lr0.d2(store.context, storedKeys);
            storedKeys.clear();
            store.preferences.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply();
            // The flag is written under the same lock that initializeMobileAds reads it under.
            synchronized (consentInformation.lock) {
                consentInformation.infoUpdateRequested = false;
            }
        }
        // update consent status in ui
        mutableConsentStatus.g(consentInformation.getConsentStatus());

        androidx.fragment.app.g_2 consentInformationListener =
                new androidx.fragment.app.g_2(this, consentInformation, activity, firebaseAnalytics);
        ConsentUpdateListener consentInformationErrorListener =
                new ConsentUpdateListener(this, activity, consentInformation, 0);

        // The flag is set before the task is queued, so reads from the request's listeners see
        // true.
        synchronized (consentInformation.lock) {
            consentInformation.infoUpdateRequested = true;
        }
        ConsentRequestRunner requestRunner = consentInformation.requestRunner;
        ((Executor) requestRunner.executor).execute(new DispatchTask(
                requestRunner,
                activity,
                consentRequestParameters,
                consentInformationListener,
                consentInformationErrorListener,
                3
        ));
    }

    /**
     * Does nothing unless canRequestAds() is true. Initialization starts only once. Later callers
     * are either queued while it runs or called back at once when it is done.
     */
    public final void initializeMobileAds(Activity activity, ConsentInformationImpl consentInformation) {
        int consentStatus = consentInformation.getConsentStatus();
        boolean isConsentFormAvailable = consentInformation.formLoader.form.get() != null;
        boolean canRequestAds = consentInformation.canRequestAds();
        boolean infoUpdateRequested;
        synchronized (consentInformation.lock) {
            infoUpdateRequested = consentInformation.infoUpdateRequested;
        }
        PrivacyOptionsStatus privacyOptionsRequirementStatus;
        // The stored privacy options status is used only after an update was requested. valueOf
        // throws if the stored text is not a constant name.
        if (!infoUpdateRequested) {
            privacyOptionsRequirementStatus = PrivacyOptionsStatus.UNKNOWN;
        } else {
            ConsentStore store = consentInformation.store;
            String defaultStatus = PrivacyOptionsStatus.UNKNOWN.name();
            privacyOptionsRequirementStatus = PrivacyOptionsStatus.valueOf(
                    store.preferences.getString("privacy_options_requirement_status", defaultStatus));
        }
        Log.i(tag, "initializeMobileAds consentInformation : " +
                "consentStatus " + consentStatus + " isConsentFormAvailable " + isConsentFormAvailable +
                " canRequestAds " + canRequestAds + " privacyOptionsRequirementStatus " + privacyOptionsRequirementStatus);
        if (consentInformation.canRequestAds()) {

            Log.i(tag, "isGDPR: " + (AppUtils.getAppPreferences(activity).getInt("IABTCF_gdprApplies", 0) == 1));
            Log.i(tag, "canShowAds: " + canShowAds(activity));
            Log.i(tag, "canShowPersonalizedAds: " + canShowPersonalizedAds(activity));

            AdsInitializationListener initializationListener = new AdsInitializationListener(this);
            MobileAdsSettingsManager settingsManager = MobileAdsSettingsManager.getInstance();
            // Under initLock exactly one caller sets initializing and goes on to start
            // initialization. All others return early.
            synchronized (settingsManager.initLock) {
                if (settingsManager.initializing) {
                    ((ArrayList) settingsManager.initListeners).add(initializationListener);
                    return;
                }
                if (settingsManager.initialized) {
                    initializationListener.onInitializationComplete(settingsManager.getInitializationStatus());
                    return;
                }
                settingsManager.initializing = true;
                ((ArrayList) settingsManager.initListeners).add(initializationListener);
            }
            synchronized (settingsManager.settingsLock) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    settingsManager.ensureManager(activity);
                    ((AdsManagerClient) settingsManager.manager).setInitializationCallback(new InitializationCallback(settingsManager));
                    ((AdsManagerClient) settingsManager.manager).setAdapterProvider(new vl());
                    Object requestConfiguration = settingsManager.requestConfiguration;
                    // The request configuration is sent only when the child-directed or under-age
                    // tag differs from -1.
                    if (((AdRequestSettings) requestConfiguration).childDirectedTag != -1
                            || ((AdRequestSettings) requestConfiguration).underAgeTag != -1) {
                        AdRequestSettings settings = (AdRequestSettings) requestConfiguration;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            ((AdsManagerClient) settingsManager.manager).setRequestConfiguration(new RequestConfigurationParcel(settings));
                        } catch (RemoteException e) {
                            ss.e("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    // Failures are logged and not rethrown, so the flag read and dispatch below
                    // still run.
                    ss.h("MobileAdsSettingManager initialization failed", e);
                }
                df_2.a(activity);
                // choose between background and calling-thread initialization
                dispatch: {
                    if ((Boolean) cg_2.a.j()) {
                        ye_2 flag = df_2.w9;
                        if ((Boolean) FlagRegistry.instance.values.get(flag)) {
                            ss.b("Initializing on bg thread");
                            ns.a.execute(new InitializeTask(settingsManager, activity, 0));
                            break dispatch;
                        }
                    }
                    if ((Boolean) cg_2.b.j()) {
                        ye_2 flag = df_2.w9;
                        if ((Boolean) FlagRegistry.instance.values.get(flag)) {
                            ns.b.execute(new InitializeTask(settingsManager, activity, 1));
                        } else {
                            ss.b("Initializing on calling thread");
                            settingsManager.startInitialization(activity);
                        }
                    } else {
                        ss.b("Initializing on calling thread");
                        settingsManager.startInitialization(activity);
                    }
                }
            }
        }

    }

    /**
     * A value equal to d0_2.k counts as unset. Ads are hidden only for status 0 or 2. Unset or any
     * other status gives true.
     */
    public final boolean shouldDisplayAds() {
        androidx.lifecycle.d0_2 statusData = consentStatus;
        Object value = statusData.e;
        Object notSet = androidx.lifecycle.d0_2.k;
        Log.d(tag, "displayAds consentStatus " + String.valueOf(value == notSet ? null : value));
        Object current = statusData.e;
        Integer status = (Integer) (current == notSet ? null : current);
        if (status == null || status.intValue() != 0) {
            Object latest = statusData.e;
            Integer latestStatus = (Integer) (latest != notSet ? latest : null);
            if (latestStatus == null || latestStatus.intValue() != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same status text goes to the event logger with an empty bundle, to Amplify as a
     * "navigation" event, to AccountTypeUpdate on DispatcherProvider.io, and as "ads_status"
     * through firebaseAnalytics.a.
     */
    public final void recordAdsStatus(
            AdsType adsStatus,
            FirebaseAnalytics firebaseAnalytics
    ) {
        AnalyticsService service = analyticsService;
        String eventName = adsStatus.toString();
        Bundle bundle = new Bundle();
        service.eventLogger.logEvent(bundle, eventName);
        Amplify.Analytics.recordEvent(AnalyticsEvent.builder().name(adsStatus.toString()).addProperty("type", "navigation")
                .build());
        jr0.D0(o8_2.a(DispatcherProvider.io), null, null, new AccountTypeUpdate(this, adsStatus, null), 3);
        String statusValue = adsStatus.toString();
        com.google.android.gms.internal.measurement.f1_2 measurement = firebaseAnalytics.a;
        measurement.b(new com.google.android.gms.internal.measurement.w0_2(measurement, null, "ads_status", statusValue, false));
    }

}
