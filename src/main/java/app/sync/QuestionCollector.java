/*
 * Receives each DataStore Question change and logs its type and item. Changes that came from the
 * remote side go on to the owner's syncQuestion, while locally started changes are only logged.
 */
package app.sync;

import android.util.Log;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Question;
import com.google.android.gms.internal.ads.o8_2;

public final class QuestionCollector implements kotlinx.coroutines.flow.FlowCollector {
   public final AmplifyRoomSync owner;

   public QuestionCollector(AmplifyRoomSync var1) {
      this.owner = var1;
   }

   @Override
   public final Object emit(Object var1, kotlin.coroutines.Continuation var2) {
      DataStoreItemChange change = (DataStoreItemChange) var1;
      AmplifyRoomSync sync = this.owner;
      String logTag = sync.logTag;
      DataStoreItemChange.Type var10 = change.type();
      Model var8 = change.item();
      // Every change is logged, whatever its initiator.
      Log.i(logTag, "HubChannelDATASTOREQuestion Operation " + var10 + " Post: " + var8);
      DataStoreItemChange.Initiator initiator = change.initiator();
      DataStoreItemChange.Initiator remote = DataStoreItemChange.Initiator.REMOTE;
      Object var4 = kotlin.Unit.INSTANCE;
      // Only changes that originate remotely are synced locally
      if (initiator == remote) {
         Model var9 = change.item();
         // The cast assumes the flow carries only Question items.
         o8_2.i(var9, "questionAmplifyEvent.item()");
         Question var11 = (Question) var9;
         DataStoreItemChange.Type var7 = change.type();
         o8_2.i(var7, "questionAmplifyEvent.type()");
         Object outcome = sync.syncQuestion(var11, var7, var2);
         // Only the suspended marker is passed up, so the caller waits; any other result from
         // syncQuestion is replaced by Unit.
         if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            var4 = outcome;
         }
      }
      return var4;
   }
}
