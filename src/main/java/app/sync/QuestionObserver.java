/*
 * Runs when observation of the Question channel starts and logs under the owner's tag that it
 * began. It neither emits nor suspends.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

public final class QuestionObserver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final AmplifyRoomSync owner;

   public QuestionObserver(AmplifyRoomSync var1, kotlin.coroutines.Continuation var2) {
      super(2, var2);
      this.owner = var1;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object var1, kotlin.coroutines.Continuation var2) {
      // Returns a new instance tied to the same owner; the collector argument is not kept.
      return new QuestionObserver(this.owner, var2);
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      // Builds a fresh instance on each call and runs its body right away, returning Unit without
      // looking at the body's result.
      QuestionObserver var3 = (QuestionObserver) this.create((kotlinx.coroutines.flow.FlowCollector) var1, (kotlin.coroutines.Continuation) var2);
      kotlin.Unit var4 = kotlin.Unit.INSTANCE;
      var3.invokeSuspend(var4);
      return var4;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      kotlin.coroutines.intrinsics.CoroutineSingletons var2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      jr0.t1(var1);
      Log.i(this.owner.logTag, "HubChannelDATASTOREQuestion Observation began");
      return kotlin.Unit.INSTANCE;
   }
}
