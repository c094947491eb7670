// Stand-in for UMP's UserMessagingPlatform (UMP is not served): no consent server, no form to show.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformationStandIn consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformationStandIn();
        }
        return consentInformation;
    }

    /**
     * There is no form to load: the listener hears, on the main thread, that none was needed.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class ConsentInformationStandIn implements ConsentInformation {
        private int consentStatus = ConsentStatus.UNKNOWN;
        private boolean infoUpdateRequested;

        @Override
        public synchronized int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public synchronized boolean canRequestAds() {
            return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public synchronized PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return infoUpdateRequested ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
        }

        /**
         * No consent server answers and no form exists, so consent is not required; the success
         * listener runs on the main thread, as UMP's does.
         */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            synchronized (this) {
                infoUpdateRequested = true;
                if (consentStatus != ConsentStatus.OBTAINED) {
                    consentStatus = ConsentStatus.NOT_REQUIRED;
                }
            }
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public synchronized void reset() {
            consentStatus = ConsentStatus.UNKNOWN;
            infoUpdateRequested = false;
        }
    }
}
