/*
 * Suspension state for AuthUtilsLibrary.readHttpBody, with fields for a cached response, a source
 * and a response. invokeSuspend stores the resumed value, sets the top bit of flags and calls
 * readHttpBody(null, false, this).
 */
package http;

import app.auth.util.AuthUtilsLibrary;

import continuation.ContinuationImpl;

import coroutines.Continuation;

import stream.Source;

public final class ResponseContinuation extends ContinuationImpl {
    public Object result;

    public int flags;

    public DefaultHttpResponse cachedResponse;

    public Source source;

    public DefaultHttpResponse response;

    public ResponseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return AuthUtilsLibrary.readHttpBody(null, false, this);
    }
}
