/*
 * Resume frame for MenuLoader.load holding a label and the resumed result.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultOwnerContinuationD extends ContinuationImpl {
    public int label;
    public final MenuLoader owner;
    public Object result;

    /**
     * The caller's continuation is kept as completion and resumed once load completes.
     */
    public ResultOwnerContinuationD(MenuLoader menuloader, Continuation continuation) {
        super(continuation);
        this.owner = menuloader;
    }

    /**
     * The sign bit marks a resume, so step 2 becomes -2147483646.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
