/*
 * Once mobile ads initialization finishes, logs the status of every adapter as a single warning
 * line under the owner's tag.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.o8_2;

import java.util.Map;
import java.util.Set;

public final class InitStatusLogger implements OnInitializationCompleteListener {
   public final ConsentManager owner;

   public InitStatusLogger(ConsentManager var1) {
      this.owner = var1;
   }

   /**
    * Writes one line per entry of the adapter status map; an empty map logs only the prefix.
    */
   @Override
   public final void onInitializationComplete(InitializationStatus var1) {
      ConsentManager var2 = this.owner;
      o8_2.j(var2, "this$0");
      // Gains one newline-terminated line per adapter, so the final text ends with a newline
      // unless the map is empty.
      String var4 = "";
      for (Map.Entry var7 : (Set<? extends Map.Entry>) var1.getAdapterStatusMap().entrySet()) {
         Object var8 = var7.getKey();
         String var6 = ((AdapterStatus) var7.getValue()).getDescription();
         int var9 = ((AdapterStatus) var7.getValue()).getLatency();
         AdapterStatus.State var10 = ((AdapterStatus) var7.getValue()).getInitializationState();
         // For a key k with description Ready, latency 12 and state READY, this appends "KEY:k
         // VALUE:Ready 12 READY" plus a newline.
         var4 = var4 + "KEY:" + var8 + " VALUE:" + var6 + " " + var9 + " " + var10 + "\n";
      }
      String var5 = "MobileAds.initialize " + var4;
      // All adapters are written in one Log.w call, not one call per entry.
      Log.w(var2.tag, var5);
   }
}
