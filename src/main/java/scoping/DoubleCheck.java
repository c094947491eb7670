package scoping;

import javax.inject.Provider;

/**
 * Calls the wrapped provider at most once and returns the cached result from then on.
 */
public final class DoubleCheck<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();
  public volatile Provider<T> provider;
  public volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider<T> provider) {
    this.provider = provider;
  }

  /**
   * An existing DoubleCheck is returned as is, so it is never wrapped twice.
   */
  public static <T> Provider<T> of(ScopedProvider<T> provider) {
    return ((Object) provider) instanceof DoubleCheck ? provider : new DoubleCheck<T>(provider);
  }
  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override
  public T get() {
    // Fast path: a volatile read with no lock once the instance is set.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, because another thread may have set the instance meanwhile.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          Object currentInstance = instance;
          // Validate that the @Scoped provider didn't previously create a value. This is
          // similar to the initial check for instance == UNINITIALIZED above, except this check
          // is against currentInstance instead of result. Imagine a class like this:
          //
          //   @Scoped class Foo {
          //     @Inject Foo(Bar bar) {}
          //   }
          //
          // If Bar (a circular dependency) injects Provider<Foo> and calls get() during
          // construction we'd end up with two instances.
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }
          instance = result;

          // The provider is released after caching, so it is never called again and can be
          // collected.
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
