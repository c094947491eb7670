/*
 * Runs once the Play install referrer connection reports setup. On a zero response code it reads
 * the referrer string, logs its timestamps, and parses it as Questionshare JSON. It then stores
 * the raw string on the last saved user, and passes a share with an id to the onReferrer callback
 * as (shareid, title). onComplete runs after this handling, whether or not a referrer was read or
 * parsed, and also when the code is non-zero.
 */
package app.sync;

import android.util.Log;

import com.valtenix.android.whosnext.service.data.Questionshare;
import com.valtenix.android.whosnext.service.data.QuestionshareDetail;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import java.util.Objects;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.user.User2;

public final class InstallReferrerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> onComplete;
    public final Function2<String, String, Unit> onReferrer;
    public final int responseCode;
    public final FirstQuestionService service;

    public InstallReferrerCoroutine(int responseCode, FirstQuestionService firstQuestionService, Function2<String, String, Unit> composeBlock, Function0<Unit> action2, Continuation continuation) {
        super(2, continuation);
        this.responseCode = responseCode;
        this.service = firstQuestionService;
        this.onReferrer = composeBlock;
        this.onComplete = action2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies all four captured values into a fresh instance for the new continuation, so each
        // launch has its own state.
        return new InstallReferrerCoroutine(this.responseCode, this.service, this.onReferrer, this.onComplete, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and runs its body at once with Unit.
        return ((InstallReferrerCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The body has no suspension point, so it runs straight through and returns Unit without
     * suspending.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        String referrerUrl;
        Questionshare questionShare;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(obj);
        // Zero is the install referrer client's OK response; any other code skips straight to
        // onComplete.
        if (this.responseCode == 0) {
            FirstQuestionService firstQuestionService = this.service;
            Function2<String, String, Unit> composeBlock = this.onReferrer;
            String tag = firstQuestionService.logTag;
            try {
                InstallReferrerClient referrerClient = firstQuestionService.referrerClient;
                // The client must have been set on the service before setup finished; the else
                // branch ends in a throw that the catch below turns into a null referrerUrl.
                if (referrerClient != null) {
                    ReferrerDetails details = referrerClient.getInstallReferrer();
                    String string = details.getInstallReferrer();
                    o8_2.i(string, "response.installReferrer");
                    Log.i(tag, "Data in APPStore referrerUrl " + string + " referrerClickTime " + details.getReferrerClickTimestampSeconds() + " appInstallTime " + details.getInstallBeginTimestampSeconds() + " instantExperienceLaunched " + details.getGooglePlayInstantParam() + " ");
                    referrerUrl = string;
                } else {
                    o8_2.q("referrerClient");
                    throw null;
                }
            } catch (Throwable e) {
                Log.e(tag, "Play service exception " + e);
                referrerUrl = null;
            }
            if (referrerUrl != null) {
                try {
                    // The whole referrer string is read as JSON; a share whose shareid is null is
                    // dropped, so a later null check on the share is enough to know the id exists.
                    Questionshare parsed = new Gson().fromJson(referrerUrl, Questionshare.class);
                    QuestionshareDetail parsedDetail = parsed != null ? parsed.getQuestionshare() : null;
                    // A share without an id is ignored.
                    questionShare = (parsedDetail != null ? parsedDetail.getShareid() : null) != null ? parsed : null;
                } catch (JsonSyntaxException e) {
                    Log.e(firstQuestionService.logTag, "Bad JSON " + e);
                    questionShare = null;
                }
                UserService userService = firstQuestionService.userService;
                Objects.requireNonNull(userService);
                User2 lastUser = userService.getUserRepository().getLastUser();
                if (lastUser != null) {
                    // The raw referrer string is stored even when it did not parse as a share.
                    UserReferrerUpdate.updateUserInstallReferrerUrl(userService.getUserRepository(), lastUser, referrerUrl);
                }
                if (questionShare != null) {
                    QuestionshareDetail detail = questionShare.getQuestionshare();
                    String shareid = detail != null ? detail.getShareid() : null;
                    o8_2.g(shareid);
                    String title = questionShare.getQuestionshare().getTitle();
                    // A missing title becomes an empty string, so a share with id "abc" and no
                    // title calls onReferrer("abc", "").
                    if (title == null) {
                        title = "";
                    }
                    composeBlock.invoke(shareid, title);
                }
            }
        }
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
