/*
 * Receives the install referrer client's connection callbacks. A finished setup hands the response
 * code and both callbacks to a new InstallReferrerCoroutine, which does the reading and parsing.
 */
package app.sync;

import android.util.Log;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import app.util.DispatcherProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final Function0<Unit> onComplete;
    public final Function2<String, String, Unit> onReferrer;
    public final FirstQuestionService repository;

    public InstallReferrerListener(FirstQuestionService firstQuestionService, Function2<String, String, Unit> composeBlock, Function0<Unit> action2) {
        this.repository = firstQuestionService;
        this.onReferrer = composeBlock;
        this.onComplete = action2;
    }

    public final void onInstallReferrerSetupFinished(int responseCode) {
        Log.i("referrerClient", "onInstallReferrerSetupFinished " + responseCode);
        // The response code is passed on unchecked; the coroutine decides what counts as success.
        // DispatcherProvider.io is passed along with it, and the continuation argument is null.
        jr0.D0(o8_2.a(DispatcherProvider.io), null, null, new InstallReferrerCoroutine(responseCode, this.repository, this.onReferrer, this.onComplete, null), 3);
    }

    // The referrer is read once, on setup; a lost connection is not retried.
    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
