package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

/**
 * Start callback for the Question observation; it only logs that the observation began.
 */
public final class QuestionObserver extends li.i_2 implements si.e_2 {
   public final AmplifyRoomSync owner;

   public QuestionObserver(AmplifyRoomSync var1, ji.e_2 var2) {
      super(2, var2);
      this.owner = var1;
   }

   @Override
   public final ji.e_2 create(Object var1, ji.e_2 var2) {
      return new QuestionObserver(this.owner, var2);
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      // A new instance is created per call and run at once; Unit is always returned.
      QuestionObserver var3 = (QuestionObserver) this.create((fj.g_2) var1, (ji.e_2) var2);
      fi.x_2 var4 = fi.x_2.a;
      var3.invokeSuspend(var4);
      return var4;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      ki.a_2 var2 = ki.a_2.COROUTINE_SUSPENDED;
      jr0.t1(var1);
      Log.i(this.owner.logTag, "HubChannelDATASTOREQuestion Observation began");
      return fi.x_2.a;
   }
}
