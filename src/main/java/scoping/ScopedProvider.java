package scoping;

import inject.Provider;

/* Marker interface for a provider. */
public interface ScopedProvider<T> extends Provider<T> {}
