// Stand-in for UMP's ConsentForm (UMP is not served): only the dismissal listener the code passes.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
