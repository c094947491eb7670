/*
 * Logs the end of four DataStore observation flows, one per model channel. switching_field picks
 * the message. Values 0, 2, 3 and any other value log a failure for Question, Item, DrawBatch and
 * Draw with the throwable attached, while 1 logs completion of the Question flow followed by the
 * throwable's text. The three-argument invoke builds a fresh handler of the same kind, stores the
 * throwable on it and runs its body at once, so the instance passed around holds no error itself.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

public final class ObserverErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
   /**
    * Set only on the copy built by invoke, just before invokeSuspend reads it.
    */
   public Throwable error;
   /**
    * Fixed per instance and copied into every new handler, so each handler keeps one message for
    * its whole lifetime.
    */
   public final int switching_field;
   public final AmplifyRoomSync owner;

   public ObserverErrorHandler(AmplifyRoomSync t1a, kotlin.coroutines.Continuation t2a, int f1a_switching_field) {
      super(3, t2a);
      this.switching_field = f1a_switching_field;
      this.owner = t1a;
   }

   /**
    * Always returns Unit, because the body never suspends and its return value is dropped.
    */
   public final Object invoke(kotlinx.coroutines.flow.FlowCollector var1, Throwable var2, kotlin.coroutines.Continuation var3) {
      kotlin.Unit var4 = kotlin.Unit.INSTANCE;
      int kind = switching_field;
      AmplifyRoomSync var6 = this.owner;
      switch (kind) {
         case 0:
            {
               ObserverErrorHandler var5 = new ObserverErrorHandler(var6, var3, 0);
               var5.error = var2;
               var5.invokeSuspend(var4);
               return var4;
            }
         case 1:
            {
               ObserverErrorHandler var5 = new ObserverErrorHandler(var6, var3, 1);
               var5.error = var2;
               var5.invokeSuspend(var4);
               return var4;
            }
         case 2:
            {
               ObserverErrorHandler var5 = new ObserverErrorHandler(var6, var3, 2);
               var5.error = var2;
               var5.invokeSuspend(var4);
               return var4;
            }
         case 3:
            {
               ObserverErrorHandler var5 = new ObserverErrorHandler(var6, var3, 3);
               var5.error = var2;
               var5.invokeSuspend(var4);
               return var4;
            }
         default:
            {
               // Any kind outside 0 to 3 is rebuilt as 4, which invokeSuspend also treats as the
               // Draw failure case.
               ObserverErrorHandler var5 = new ObserverErrorHandler(var6, var3, 4);
               var5.error = var2;
               var5.invokeSuspend(var4);
               return var4;
            }
      }
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      kotlin.Unit var3 = kotlin.Unit.INSTANCE;
      int kind = switching_field;
      AmplifyRoomSync var5 = this.owner;
      switch (kind) {
         case 0:
            {
               kotlin.coroutines.intrinsics.CoroutineSingletons var2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
               jr0.t1(var1);
               Throwable var4 = this.error;
               // Passing the throwable to Log.e appends its stack trace to the message.
               Log.e(var5.logTag, "HubChannelDATASTOREQuestion Observation failed", var4);
               return var3;
            }
         case 1:
            {
               kotlin.coroutines.intrinsics.CoroutineSingletons var2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
               jr0.t1(var1);
               Throwable var4 = this.error;
               Log.i(var5.logTag, "HubChannelDATASTOREQuestion Observation complete");
               // On normal completion the throwable can be null, which String.valueOf turns into
               // the text "null".
               String var6 = String.valueOf(var4);
               Log.i(var5.logTag, var6);
               return var3;
            }
         case 2:
            {
               kotlin.coroutines.intrinsics.CoroutineSingletons var2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
               jr0.t1(var1);
               Throwable var4 = this.error;
               Log.e(var5.logTag, "HubChannelDATASTOREItem Observation failed", var4);
               return var3;
            }
         case 3:
            {
               kotlin.coroutines.intrinsics.CoroutineSingletons var2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
               jr0.t1(var1);
               Throwable var4 = this.error;
               Log.e(var5.logTag, "HubChannelDATASTOREDrawBatch Observation failed", var4);
               return var3;
            }
         default:
            {
               kotlin.coroutines.intrinsics.CoroutineSingletons var2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
               jr0.t1(var1);
               Throwable var4 = this.error;
               Log.e(var5.logTag, "HubChannelDATASTOREDraw Observation failed", var4);
               return var3;
            }
      }
   }

   @Override
   public final Object invoke(Object var1, Object var2, Object var3) {
      switch (switching_field) {
         case 0:
            return this.invoke((kotlinx.coroutines.flow.FlowCollector) var1, (Throwable) var2, (kotlin.coroutines.Continuation) var3);
         case 1:
            return this.invoke((kotlinx.coroutines.flow.FlowCollector) var1, (Throwable) var2, (kotlin.coroutines.Continuation) var3);
         case 2:
            return this.invoke((kotlinx.coroutines.flow.FlowCollector) var1, (Throwable) var2, (kotlin.coroutines.Continuation) var3);
         case 3:
            return this.invoke((kotlinx.coroutines.flow.FlowCollector) var1, (Throwable) var2, (kotlin.coroutines.Continuation) var3);
         default:
            return this.invoke((kotlinx.coroutines.flow.FlowCollector) var1, (Throwable) var2, (kotlin.coroutines.Continuation) var3);
      }
   }
}
