/*
 * Continuation for ProcessHandler.process: on resume it saves the value, flags state and re-enters
 * process with null arguments and itself, and it also carries a ProcessState field.
 */
package app.util3;

import model.ProcessState;

public final class ProcessContinuation extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public ProcessState process;

    public final ProcessHandler owner;

    public ProcessContinuation(ProcessHandler owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Only the sign bit is added to state; a value of 7 becomes 0x80000007 with its low bits
        // kept.
        state |= Integer.MIN_VALUE;
        return owner.process(null, null, this);
    }
}
