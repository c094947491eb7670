/*
 * Runs one of two jobs, chosen by the kind that each constructor sets. The four-argument
 * constructor packs a context, URL string, request and listener, so that run() can build an app
 * open ad loader and report any IllegalStateException under the "AppOpenAd.load" tag. The
 * five-argument constructor packs the result of a deferred deep link network request. For that
 * kind, run() checks the status and exception, parses the JSON body and checks that some activity
 * can view the link. It then logs a campaign event, saves the link and timestamp to shared
 * preferences and broadcasts DEEPLINK_ACTION.
 */
package analytics.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.so;
import com.google.android.gms.internal.ads.td0;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jc.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import v5.f_2;

import xd.b6_2;
import xd.i3_2;
import xd.p3_2;
import xd.y3_2;

import z.l_2;

public final class DeferredDeepLinkTask implements Runnable {
    // 0 loads an app open ad, 1 handles a deferred deep link response.
    public final int kind;
    /**
     * These slots change meaning with kind: arg0 is the context or the callback, arg1 the URL or
     * the exception, arg2 the request or the response body, and arg3 the listener or the map.
     */
    public final Object arg0;
    public final Serializable arg1;
    public final Object arg2;
    /**
     * Fixed at 1 for the ad load; for the deep link it holds the HTTP status code.
     */
    public final int code;
    public final Object arg3;

    public DeferredDeepLinkTask(Context context, String url, e_2 request,
                                      td0 listener) {
        kind = 0;
        this.arg0 = context;
        this.arg1 = url;
        this.arg2 = request;
        this.code = 1;
        this.arg3 = listener;
    }


    @Override
    public void run() {
        Object context;
        Serializable url;
        Object request;
        int code;
        Object listener;
        switch (kind) {
            case 1:
                l.e_2 callback = (l.e_2) arg0;
                code = this.code;
                Exception exception = ((Exception) arg1);
                byte[] body = (byte[]) arg2;
                y3_2 measurement = (y3_2) ((f_2) callback.L).I;
                b6_2 validator = measurement.l;
                i3_2 logger = measurement.i;
                // Statuses 200, 204 and 304 go on, and any other status is logged with the
                // exception and stops here. For example, 404 logs and returns, while 304 falls
                // through to the exception check.
                if (!(code == 200 || code == 204)) {
                    if (code != 304) {
                        y3_2.h(logger);
                        logger.i.c("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), exception);
                        return;
                    }
                    code = 304;
                }
                // A passing status is not enough: any exception from the request still aborts
                // before anything is recorded.
                if (exception != null) {
                    y3_2.h(logger);
                    logger.i.c("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), exception);
                    return;
                }
                p3_2 store = measurement.h;
                y3_2.f(store);
                // Reached only after the status and exception checks pass, so it runs even when
                // the body later turns out empty or unparsable.
                store.r.a(true);
                // A null or zero-length body is logged as an empty response rather than as a
                // failure.
                if (body == null || body.length == 0) {
                    y3_2.h(logger);
                    logger.m.a("Deferred Deep Link response empty.");
                    return;
                }
                try {
                    // Decodes with the platform default charset; missing keys fall back to an
                    // empty link, an empty gclid and a timestamp of 0.0.
                    JSONObject json = new JSONObject(new String(body));
                    String deepLink = json.optString("deeplink", "");
                    String gclid = json.optString("gclid", "");
                    double timestamp = json.optDouble("timestamp", 0.0d);
                    // A response without a "deeplink" key ends here through its empty default.
                    if (TextUtils.isEmpty(deepLink)) {
                        y3_2.h(logger);
                        logger.m.a("Deferred Deep Link is empty.");
                        return;
                    }
                    y3_2.f(validator);
                    y3_2 owner = (y3_2) validator.a;
                    // The link is only accepted when some activity can open it.
                    boolean resolvable = false;
                    if (!TextUtils.isEmpty(deepLink)) {
                        // Asks the package manager for activities that handle ACTION_VIEW on the
                        // parsed link, with no flags; a null or empty list rejects the link.
                        List<ResolveInfo> list = owner.a.getPackageManager()
                                .queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
                        resolvable = list != null && !list.isEmpty();
                    }
                    if (resolvable) {
                        // Logs a "_cmp" event with origin "auto", carrying the gclid and "_cis"
                        // set to "ddp", before the link is saved.
                        Bundle bundle = new Bundle();
                        bundle.putString("gclid", gclid);
                        bundle.putString("_cis", "ddp");
                        measurement.p.o("auto", "_cmp", bundle);
                        if (!TextUtils.isEmpty(deepLink)) {
                            try {
                                SharedPreferences.Editor edit = owner.a.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                                edit.putString("deeplink", deepLink);
                                // Stored as the raw bits of the double so no precision is lost;
                                // for example, 1.5 becomes 4609434218613702656, and readers need
                                // Double.longBitsToDouble to get it back.
                                edit.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                                // commit() writes synchronously, and when it reports failure no
                                // broadcast is sent.
                                if (!edit.commit()) {
                                    return;
                                }
                            } catch (RuntimeException persistError) {
                                i3_2 ownerLogger = owner.i;
                                y3_2.h(ownerLogger);
                                ownerLogger.f.b("Failed to persist Deferred Deep Link. exception", persistError);
                                return;
                            }
                            // Sent only after the link is saved, so receivers that read the
                            // preferences find the new value.
                            owner.a.sendBroadcast(new Intent("android.google.analytics.action.DEEPLINK_ACTION"));
                        }
                        return;
                    }
                    // No activity can open the link, so the gclid and link are logged and nothing
                    // is stored.
                    y3_2.h(logger);
                    logger.i.c("Deferred Deep Link validation failed. gclid, deep link", gclid, deepLink);
                } catch (JSONException parseError) {
                    y3_2.h(logger);
                    logger.f.b("Failed to parse the Deferred Deep Link response. exception", parseError);
                }
                return;

            default:
                context = arg0;
                code = this.code;
                url = ((String) arg1);
                request = ((e_2) arg2);
                listener = arg3;

                try {
                    // Builds l_2 from the request's a field and code 1 and calls c(); an
                    // IllegalStateException from either is reported under "AppOpenAd.load" and not
                    // rethrown.
                    new l_2((Context) context, (String) url, ((e_2) request).a, code, (td0) listener).c();
                } catch (IllegalStateException e) {
                    so.c((Context) context).a("AppOpenAd.load", e);
                }
        }
    }

    /**
     * For the body to be used, exception must be null and code must be 200, 204 or 304.
     */
    public DeferredDeepLinkTask(l.e_2 callback, int code, IOException exception, byte[] body, Map map) {
        kind = 1;
        this.arg0 = callback;
        this.code = code;
        this.arg1 = exception;
        this.arg2 = body;
        this.arg3 = map;
    }
}
