/*
 * Continuation for the static SettingsScreenKt.loadSettings: when resumed it stores the value,
 * flags state and calls loadSettings again, and it carries two Object fields.
 */
package app.util3;

public final class SuspendChainContinuationA extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public Object first;
    public Object second;

    public SuspendChainContinuationA(coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // OR with the sign bit keeps the low bits, so 1 becomes 0x80000001.
        state |= Integer.MIN_VALUE;
        return settings.SettingsScreenKt.loadSettings(null, null, this);
    }
}
