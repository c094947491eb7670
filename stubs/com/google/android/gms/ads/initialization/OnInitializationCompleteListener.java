// Stand-in for AdMob's OnInitializationCompleteListener (play-services-ads is not on the class path).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
