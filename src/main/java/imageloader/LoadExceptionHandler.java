/*
 * Coroutine exception handler registered under Key.INSTANCE for one ImageLoader. handleException
 * only calls getClass on that loader and does nothing else with the context or the throwable.
 */
package imageloader;

import coroutines.AbstractCoroutineContextElement;
import coroutines.CoroutineContext;

import util.CoroutineExceptionHandler;
import util.Key;

public final class LoadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final ImageLoader owner;

    public LoadExceptionHandler(ImageLoader imageLoader) {
        super(Key.INSTANCE);
        this.owner = imageLoader;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        this.owner.getClass();
    }
}
