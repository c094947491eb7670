/*
 * A coroutine context element that carries one Span. Every instance is constructed with the same
 * static KEY, and equality, hashing and toString depend only on the wrapped span.
 */
package trace;

import com.google.android.gms.internal.ads.o8_2;

import common.Tag;

import coroutines.ContextElement;

public final class TraceSpanContextElement extends ContextElement {
    /**
     * Created once per class load and passed to every instance's superclass constructor, so all
     * instances share one key.
     */
    public static final Tag KEY;
    static {
        KEY = new Tag(0);
    }
    public final Span span;

    public TraceSpanContextElement(Span span) {
        super(KEY);
        this.span = span;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TraceSpanContextElement)) return false;
        
        TraceSpanContextElement that = (TraceSpanContextElement) other;
        // Two elements are equal when their spans compare equal, regardless of identity.
        return o8_2.c(this.span, that.span);
    }

    @Override
    public int hashCode() {
        // span is dereferenced directly, so an element wrapping null throws here.
        return span.hashCode();
    }

    @Override
    public String toString() {
        // Renders as TraceSpanContextElement(<span>), using the span's own toString.
        return "TraceSpanContextElement" + 
               "(" +
               span +
               ")";
    }
}
