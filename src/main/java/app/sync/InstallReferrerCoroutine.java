package app.sync;

import android.os.Bundle;
import android.util.Log;

import com.valtenix.android.whosnext.service.data.Questionshare;
import com.valtenix.android.whosnext.service.data.QuestionshareDetail;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import java.util.Objects;

import app.continuations.Continuation;
import app.coroutines.SuspendLambdaBase;
import app.details.ReferrerDetails;
import app.functions.Action2;
import app.functions.ComposeBlock;
import app.intrinsics.SuspendState;
import app.lang.VoidResult;
import app.referrer.ReferrerClient;
import app.user.User2;
import app.util.DispatcherProvider;
import app.util.TaskScope;

/**
 * Reads the install referrer when setup returned code 0, parses it as a question share, and stores
 * the raw referrer for the last user. It then passes any valid share on and finishes by calling
 * onComplete.
 */
public final class InstallReferrerCoroutine extends SuspendLambdaBase implements ComposeBlock {
    public final Action2 onComplete;
    public final ComposeBlock onReferrer;
    public final int responseCode;
    public final FirstQuestionService service;

    public InstallReferrerCoroutine(int responseCode, FirstQuestionService firstQuestionService, ComposeBlock composeBlock, Action2 action2, Continuation continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.responseCode = responseCode;
        this.service = firstQuestionService;
        this.onReferrer = composeBlock;
        this.onComplete = action2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InstallReferrerCoroutine(this.responseCode, this.service, this.onReferrer, this.onComplete, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy built by create, so no state carries over between
        // runs.
        return ((InstallReferrerCoroutine) create((TaskScope) obj, (Continuation) obj2)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String referrerUrl;
        Questionshare questionShare;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        jr0.t1(obj);
        // Any nonzero response code skips the referrer and goes straight to onComplete.
        if (this.responseCode == 0) {
            FirstQuestionService firstQuestionService = this.service;
            ComposeBlock composeBlock = this.onReferrer;
            String tag = firstQuestionService.logTag;
            try {
                ReferrerClient referrerClient = firstQuestionService.sampleQuestions;
                if (referrerClient != null) {
                    ReferrerDetails details = referrerClient.getInstallReferrer();
                    String string = ((Bundle) details.bundle).getString("install_referrer");
                    o8_2.i(string, "response.installReferrer");
                    Log.i(tag, "Data in APPStore referrerUrl " + string + " referrerClickTime " + ((Bundle) details.bundle).getLong("referrer_click_timestamp_seconds") + " appInstallTime " + ((Bundle) details.bundle).getLong("install_begin_timestamp_seconds") + " instantExperienceLaunched " + ((Bundle) details.bundle).getBoolean("google_play_instant") + " ");
                    referrerUrl = string;
                } else {
                    // A client that is still unset ends in throw null, and the catch below turns
                    // that into a null referrer.
                    o8_2.q("referrerClient");
                    throw null;
                }
            } catch (Throwable e) {
                Log.e(tag, "Play service exception " + e);
                referrerUrl = null;
            }
            if (referrerUrl != null) {
                try {
                    Questionshare parsed = (Questionshare) new com.google.gson.i_2().c(Questionshare.class, referrerUrl);
                    QuestionshareDetail parsedDetail = parsed != null ? parsed.getQuestionshare() : null;
                    // A share without an id is ignored.
                    questionShare = (parsedDetail != null ? parsedDetail.getShareid() : null) != null ? parsed : null;
                } catch (com.google.gson.v_2 e) {
                    Log.e(firstQuestionService.logTag, "Bad JSON " + e);
                    questionShare = null;
                }
                // The raw referrer is recorded even when it is not valid share JSON. The update is
                // launched separately and not awaited.
                UserService userService = firstQuestionService.userService;
                Objects.requireNonNull(userService);
                User2 lastUser = userService.analyticsService.getLastUser();
                if (lastUser != null) {
                    jr0.D0(o8_2.a(DispatcherProvider.io), null, null, new UserService$updateUserInstallReferrerUrl$1(userService, lastUser, referrerUrl, null), 3);
                }
                if (questionShare != null) {
                    QuestionshareDetail detail = questionShare.getQuestionshare();
                    String shareid = detail != null ? detail.getShareid() : null;
                    o8_2.g(shareid);
                    String title = questionShare.getQuestionshare().getTitle();
                    // A missing title is passed on as an empty string; the share id is never null
                    // here.
                    if (title == null) {
                        title = "";
                    }
                    composeBlock.invoke(shareid, title);
                }
            }
        }
        // Runs whether or not a referrer or share was found.
        this.onComplete.invoke();
        return VoidResult.INSTANCE;
    }
}
