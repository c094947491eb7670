/*
 * Suspension state for ImageLoader.load. bitmap, fetcher, loader, components and transformer are
 * slots for values kept across a suspension. invokeSuspend stores the resumed value, sets the top
 * bit of flags and calls ImageLoader.load(owner, null, 0, this).
 */
package imageloader;

import android.graphics.Bitmap;

import continuation.ContinuationImpl;

import coroutines.Continuation;

import registry.Fetch;
import registry.Transformer;

public final class ImageContinuation extends ContinuationImpl {
    public Bitmap bitmap;

    public Fetch fetcher;

    public int flags;

    public ImageLoader loader;

    public Components components;

    public Object result;

    public Transformer transformer;

    public final ImageLoader owner;

    public ImageContinuation(ImageLoader imageLoader, Continuation continuation) {
        super(continuation);
        this.owner = imageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return ImageLoader.load(this.owner, null, 0, this);
    }
}
