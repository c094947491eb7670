package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import app.functions.Action2;
import app.functions.ComposeBlock;
import app.screens.CompletionCallback;
import app.ui.ReferrerCallback;
import app.util.DispatcherProvider;

public final class InstallReferrerListener {
    public final Action2 onComplete;
    public final ComposeBlock onReferrer;
    public final FirstQuestionService repository;

    public InstallReferrerListener(FirstQuestionService firstQuestionService, ReferrerCallback composeBlock, CompletionCallback action2) {
        this.repository = firstQuestionService;
        this.onReferrer = composeBlock;
        this.onComplete = action2;
    }

    /**
     * Callback for referrer client setup. The code is passed on unchanged, and the coroutine
     * decides whether to read the referrer, dispatching on io.
     */
    public final void onInstallReferrerSetupFinished(int responseCode) {
        Log.i("referrerClient", "onInstallReferrerSetupFinished " + responseCode);
        jr0.D0(o8_2.a(DispatcherProvider.io), null, null, new InstallReferrerCoroutine(responseCode, this.repository, this.onReferrer, this.onComplete, null), 3);
    }
}
