/*
 * Resumes a suspended sendItemTitles call in WebViewHookService. invokeSuspend saves the resumed
 * value in result and re-enters sendItemTitles with null as the first argument and this object as
 * the continuation, so the saved iterator and uri fields travel with it.
 */
package app.sync;

import android.net.Uri;

import java.util.Iterator;

/**
 * Continuation of {@link WebViewHookService#sendItemTitles}.
 * Holds the startTime, repository, iterator and uri kept across suspension points.
 */
public final class UriScanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final WebViewHookService owner;

    public Object result;

    public int resumeState;

    public Iterator iterator;

    public long startTime;

    public WebViewHookService repository;

    public Uri uri;

    public UriScanContinuation(WebViewHookService owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // 0x80000000 sets only the sign bit, so the lower bits of resumeState stay as they were.
        resumeState |= 0x80000000;
        return owner.sendItemTitles(null, this);
    }
}
