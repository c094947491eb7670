// Stand-in for the R8-renamed holder of firebase-analytics-ktx: the lazily created FirebaseAnalytics
// instance and the lock that guards its creation.
package firebaseanalytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();

    private FirebaseAnalyticsHolder() {
    }
}
