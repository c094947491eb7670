package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.o8_2;

import java.util.Map;
import java.util.Set;

public final class InitStatusLogger {
   public final ConsentManager owner;

   public InitStatusLogger(ConsentManager var1) {
      this.owner = var1;
   }

   /**
    * Writes one line per entry of var1.d(); an empty map logs only the prefix.
    */
   public final void onInitializationStatus(oc.c_2 var1) {
      ConsentManager var2 = this.owner;
      o8_2.j(var2, "this$0");
      String var4 = "";
      for (Map.Entry var7 : (Set<Map.Entry>) var1.d().entrySet()) {
         Object var8 = var7.getKey();
         String var6 = ((oc.b_2) var7.getValue()).getDescription();
         int var9 = ((oc.b_2) var7.getValue()).b();
         oc.a_2 var10 = ((oc.b_2) var7.getValue()).a();
         var4 = var4 + "KEY:" + var8 + " VALUE:" + var6 + " " + var9 + " " + var10 + "\n";
      }
      String var5 = "MobileAds.initialize " + var4;
      Log.w(var2.tag, var5);
   }
}
