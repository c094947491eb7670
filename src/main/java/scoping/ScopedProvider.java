package scoping;

import javax.inject.Provider;

/* Marker interface for a provider. */
public interface ScopedProvider<T> extends Provider<T> {}
