/*
 * Handles dismissal of a consent form. It logs any form error, publishes the current consent
 * status through the owner's mutable holder, records which kind of ads the activity allows, and
 * then starts mobile ads initialization. The four objects it uses are captured at construction.
 */
package app.sync;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.ads.o8_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ConsentLoadCallback implements ConsentForm.OnConsentFormDismissedListener {
   public final ConsentManager owner;
   public final ConsentInformation consentInformation;
   public final Activity activity;
   public final FirebaseAnalytics firebaseAnalytics;

   public ConsentLoadCallback(ConsentManager var1, ConsentInformation var2, Activity var3, FirebaseAnalytics var4) {
      this.owner = var1;
      this.consentInformation = var2;
      this.activity = var3;
      this.firebaseAnalytics = var4;
   }

   @Override
   public final void onConsentFormDismissed(FormError var1) {
      ConsentManager var2 = this.owner;
      o8_2.j(var2, "this$0");
      ConsentInformation var3 = this.consentInformation;
      o8_2.j(var3, "$consentInformation");
      Activity var5 = this.activity;
      o8_2.j(var5, "$activity");
      FirebaseAnalytics var4 = this.firebaseAnalytics;
      o8_2.j(var4, "$firebaseAnalytics");
      // A null FormError is still logged, with "null" as the message text.
      String var7 = "UserMessagingPlatform loadAndShowError " + (var1 != null ? var1.getMessage() : null);
      Log.w(var2.tag, var7);
      Integer var8 = var3.getConsentStatus();
      var2.mutableConsentStatus.setValue(var8);
      // Personalized is tested first, so an activity that allows both kinds records only
      // ads_type_personalized. Disable is chosen only when both tests fail.
      if (ConsentManager.canShowPersonalizedAds(var5)) {
         var2.recordAdsStatus(AdsType.ads_type_personalized, var4);
      } else if (var2.canShowAds(var5)) {
         var2.recordAdsStatus(AdsType.ads_type_not_personalized, var4);
      } else {
         var2.recordAdsStatus(AdsType.ads_type_disable, var4);
      }
      // Runs after the ads status is recorded, whether or not an error came in.
      var2.initializeMobileAds(var5, var3);
   }
}
