package app.service;

import com.google.android.gms.internal.ads.jr0;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that asks FirebaseMessaging for the device's registration token and logs the
 * outcome.
 */
public final class FirebaseTopicSubscriber extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AmplifyService amplifyService;

    public FirebaseTopicSubscriber(AmplifyService amplifyService, Continuation continuation) {
        super(2, continuation);
        this.amplifyService = amplifyService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FirebaseTopicSubscriber(this.amplifyService, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirebaseTopicSubscriber) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(obj);
        // The token task runs on FirebaseMessaging's own executor, and the lambda returns Unit
        // without waiting for it. Any result or failure reaches only the listener, which logs it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("FirebaseTopicSubscriber", "Fetching FCM registration token failed", task.getException());
                return;
            }
            Log.i("FirebaseTopicSubscriber", "FCM registration token " + task.getResult());
        });
        return Unit.INSTANCE;
    }
}
