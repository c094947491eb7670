/*
 * Suspension state for the static syncDraw of HackAmplifyFCMPushNotificationService, keeping the
 * service and an Amplify Draw model across the pause. Because syncDraw is static, resuming passes
 * the owning service explicitly as the first argument, followed by a null and this continuation,
 * after storing the result and setting the label's sign bit.
 */
package app.service;

import com.amplifyframework.datastore.generated.model.Draw;
import com.valtenix.android.whosnext.service.amplify.HackAmplifyFCMPushNotificationService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationDrawContinuation extends ContinuationImpl {
    public HackAmplifyFCMPushNotificationService service;
    public final HackAmplifyFCMPushNotificationService owner;
    public Object result;
    public Draw draw;
    public int label;

    public NotificationDrawContinuation(HackAmplifyFCMPushNotificationService hackAmplifyFCMPushNotificationService, Continuation continuation) {
        super(continuation);
        this.owner = hackAmplifyFCMPushNotificationService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HackAmplifyFCMPushNotificationService.syncDraw(this.owner, null, this);
    }
}
