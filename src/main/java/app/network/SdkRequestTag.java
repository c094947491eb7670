/*
 * Holds three context objects for a request as one immutable value. equals, hashCode and toString
 * are all built from these three fields, so two tags that hold equal contexts compare equal.
 */
package app.network;

import app.functions.ResourceGroup;
import app.store.KeyValueStore;

import com.google.android.gms.internal.ads.o8_2;

import coroutines.CoroutineContext;

public final class SdkRequestTag {
    public final KeyValueStore execContext;
    public final CoroutineContext callContext;
    public final ResourceGroup metrics;

    public SdkRequestTag(KeyValueStore execCtx, CoroutineContext callCtx, ResourceGroup metrics) {
        this.execContext = execCtx;
        this.callContext = callCtx;
        this.metrics = metrics;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SdkRequestTag)) return false;
        
        SdkRequestTag that = (SdkRequestTag) other;
        // The fields are compared pairwise in declaration order; the tags are equal only when all
        // three pairs match.
        return o8_2.c(this.execContext, that.execContext) &&
               o8_2.c(this.callContext, that.callContext) &&
               o8_2.c(this.metrics, that.metrics);
    }

    @Override
    public int hashCode() {
        // execContext and callContext are dereferenced directly, so they must be non-null before a
        // tag is hashed. Only metrics may be null, and then it adds 0. For field hashes 1, 2 and
        // null the result is 31*(31*1+2)+0 = 1023.
        int result = execContext.hashCode();
        result = 31 * result + callContext.hashCode();
        result = 31 * result + (metrics == null ? 0 : metrics.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Produces a string such as SdkRequestTag(execContext=…, callContext=…, metrics=null).
        return "SdkRequestTag(" +
               "execContext=" + execContext + ", " +
               "callContext=" + callContext + ", " +
               "metrics=" + metrics +
               ")";
    }
}
