// User Messaging Platform and Mobile Ads code that R8 had inlined into ConsentManager:
// ConsentInformation.reset, the queueing of requestConsentInfoUpdate,
// getPrivacyOptionsRequirementStatus and MobileAds.initialize. The built ConsentManager calls those
// APIs (their stand-ins are in stubs/). The blocks stand here word for word from the first commit;
// they name the SDKs' internals (adsclient.*, consent.*, cg_2, df_2, ns, ss, ...), which no served
// package has, so this file stays in compile-excludes.txt.
package app.sync;

import com.google.android.gms.internal.ads.cg_2;
import com.google.android.gms.internal.ads.df_2;
import com.google.android.gms.internal.ads.lr0;
import com.google.android.gms.internal.ads.ns;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

// ConsentManager.java, lines 227-238 of the first commit: ConsentInformation.reset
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

// ConsentManager.java, lines 248-255 of the first commit: the queueing of requestConsentInfoUpdate
        // The flag is set before the task is queued, so reads from the request's listeners see
        // true.
        synchronized (consentInformation.lock) {
            consentInformation.infoUpdateRequested = true;
        }
        ConsentRequestRunner requestRunner = consentInformation.requestRunner;
        ((Executor) requestRunner.executor).execute(new DispatchTask(
                requestRunner,

// ConsentManager.java, lines 272-286 of the first commit: getPrivacyOptionsRequirementStatus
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

// ConsentManager.java, lines 296-364 of the first commit: MobileAds.initialize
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
