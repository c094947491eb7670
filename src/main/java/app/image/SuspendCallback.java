/*
 * Carries held, lock, result and label for SourceDecoder.decode; invokeSuspend stores the result,
 * sets the sign bit of label and reenters decode with this object.
 */
package app.image;

public final class SuspendCallback extends li.c_2 {
    public Object held;
    public kj.f_2 lock;
    public Object result;
    public int label;
    public final SourceDecoder decoder;

    public SuspendCallback(SourceDecoder decoder, ji.e_2 completion) {
        super(completion);
        this.decoder = decoder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.decoder.decode(this);
    }
}
