/*
 * RxJava Consumer for Throwables: each non-null error is written to Logcat under the
 * AmplifyService's log tag, then noted in and recorded by Crashlytics. A null value is ignored,
 * and a non-Throwable argument throws ClassCastException.
 */
package app.service;

import android.util.Log;

public final class RxErrorReporter implements io.reactivex.rxjava3.functions.Consumer {
    public final AmplifyService amplifyService;

    public RxErrorReporter(AmplifyService amplifyService) {
        this.amplifyService = amplifyService;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        if (th != null) {
            AmplifyService amplifyService = this.amplifyService;
            Log.e(amplifyService.logTag, "RxJavaPlugins error " + th);
            // Leave a breadcrumb in the crash log before recording the exception
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("RxJavaPlugins error");
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(th);
        }
    }
}
