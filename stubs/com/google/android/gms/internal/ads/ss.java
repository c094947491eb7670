package com.google.android.gms.internal.ads;

import android.util.Log;

// Stand-in for the Ads SDK's internal logging helper (R8 name ss): the members called, each
// writing to the Android log under the SDK's tag.
public final class ss {
    private static final String TAG = "Ads";

    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void g(String message) {
        Log.w(TAG, message);
    }
}
