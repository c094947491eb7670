/*
 * Frame for SuspendLoader.load with label, result and a LocaleHolder field, re-entering load on
 * each resume.
 */
package app.util3;

import app.media.LocaleHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class LocaleStateContinuation extends ContinuationImpl {
    public int label;
    public final SuspendLoader owner;
    public LocaleHolder localeHolder;
    public Object result;

    public LocaleStateContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * Storing result first and then setting bit 31 (label 1 becomes -2147483647) leaves the step
     * intact for the next call to load.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
