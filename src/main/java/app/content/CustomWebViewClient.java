/*
 * A WebViewClient that reports page events through callbacks given at construction.
 * onPageCommitVisible fires onVisible. Load errors and most HTTP errors fire closePopup with the
 * notification and true. Links with the whosnext scheme go to openDeeplink. intent: URLs are
 * parsed, and if they carry a browser_fallback_url extra, that URL is loaded in the same WebView
 * instead. The remaining lifecycle overrides only log under the tag and defer to the superclass.
 */
package app.content;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.notification.Notification;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.URISyntaxException;

public final class CustomWebViewClient extends WebViewClient {
    public final Function2 openDeeplink;
    public final Function2 closePopup;
    public final String tag = "WebViewClientCustom";
    public final Notification notification;
    public final Function0 onVisible;

    // Constructor to accept a callback
    public CustomWebViewClient(Function2 openDeeplink,
                               Function2 closePopup,
                               Notification notification,
                               Function0 onVisible) {
        super();
        Intrinsics.checkNotNullParameter(openDeeplink, "openDeeplink");
        Intrinsics.checkNotNullParameter(closePopup, "closePopup");
        Intrinsics.checkNotNullParameter(notification, "notification");
        this.openDeeplink = openDeeplink;
        this.closePopup = closePopup;
        this.notification = notification;
        this.onVisible = onVisible;
    }

    // This method will be called when an error occurs
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        int errorCode =
                error.getErrorCode();
        CharSequence errorDesc =
                error.getDescription();
        Log.e(tag, "onReceivedError " + request + " " + errorCode + " " + errorDesc);
        super.onReceivedError(view, request, error);
        // Runs after logging and after the superclass handler, so default error handling finishes
        // before the popup is asked to close; the flag is always true here.
        closePopup.invoke(notification, true);
    }

    // This method will be called when an http error occurs
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        int statusCode =
                error.getStatusCode();
        Log.e(tag, "onReceivedHttpError " + request + " " + statusCode);
        super.onReceivedHttpError(view, request, error);
        String url = request.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "request.url.toString()");
        // The suffix test is case-sensitive (ignoreCase false). A failed request such as a 404 for
        // /favicon.ico leaves the page open, while /FAVICON.ICO or any other failing URL closes
        // the popup.
        if (!StringsKt.endsWith(url, "favicon.ico", false)) {
            closePopup.invoke(notification, true);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.i(tag, "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        Log.i(tag, "onPageCommitVisible");
        // onVisible is called before the superclass handler, once each time the WebView reports a
        // committed visible page.
        onVisible.invoke();
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i(tag, "onPageFinished");
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i(tag, "onPageStarted");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(webResourceRequest, "webResourceRequest");
            // The scheme is compared case-sensitively, so only a lowercase intent scheme takes
            // this branch.
            if (StringsKt.equals(
                    webResourceRequest.getUrl().getScheme(),
                    "intent",
                    false)) {
                // parseUri with URI_INTENT_SCHEME decodes the extras encoded in the URL and throws
                // URISyntaxException on a malformed one, which the first catch below handles.
                Intent intent = Intent.parseUri(webResourceRequest.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    String fallbackUrl =
                            intent.getStringExtra("browser_fallback_url");
                    // With a fallback, the page is redirected inside this WebView and true cancels
                    // the original navigation. Without one, false lets the WebView handle the
                    // intent: URL itself.
                    if (fallbackUrl != null) {
                        webView.loadUrl(fallbackUrl);
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (StringsKt.equals(
                    webResourceRequest.getUrl().getScheme(),
                    "whosnext",
                    false)) {
                // The request is consumed here: openDeeplink receives the notification and the
                // full request, and true keeps the WebView from loading it.
                openDeeplink.invoke(notification, webResourceRequest);
                return true;
            }
            // Every other scheme, and an intent parse that yields null, falls through to normal
            // WebView loading.
            return false;
        } catch (URISyntaxException malformed) {
            // A malformed intent: URL has no fallback to read, so it is left to the WebView like
            // one without a fallback.
            return false;
        } catch (Throwable thrown) {
            // Any other throwable, including a failed null check at the top, leaves this method as
            // it was thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any other exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
