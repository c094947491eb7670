package app.service;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that starts a FirebaseMessaging task and hands its completion to a listener built
 * with the AmplifyService.
 */
public final class FirebaseTopicSubscriber extends SuspendLambda implements Function2 {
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
        com.google.firebase.messaging.u_2 messagingState = FirebaseMessaging.k;
        FirebaseMessaging firebaseMessaging;
        // getInstance is called while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        firebaseMessaging.getClass();
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        // The work runs on the instance's executor, and the lambda returns Unit without waiting
        // for it. Any result or failure reaches only the listener.
        firebaseMessaging.f.execute(new z2.m_2(firebaseMessaging, 17, taskCompletionSource));
        taskCompletionSource.getTask().addOnCompleteListener(new com.amplifyframework.datastore.d_2(7, this.amplifyService));
        return Unit.INSTANCE;
    }
}
