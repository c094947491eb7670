/*
 * Supplies a new, argument-less ViewModelComponentBuilderImpl on each get() call.
 */
package app.di;

import scoping.ScopedProvider;

import viewmodel.ViewModelComponentBuilderImpl;

public final class CacheProvider implements ScopedProvider {
  @Override
  public Object get() {
    return new ViewModelComponentBuilderImpl();
  }
}
