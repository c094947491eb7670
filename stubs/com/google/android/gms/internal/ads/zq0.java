package com.google.android.gms.internal.ads;

import org.json.JSONObject;

// Stand-in for an Ads SDK internal value (R8 name zq0) that wraps a JSON object; only the
// object, d, is read.
public final class zq0 {
    public final JSONObject d;

    public zq0(JSONObject json) {
        this.d = json;
    }
}
