package app.di;

import inject.Provider;

import viewmodel.ViewModelComponentBuilderImpl;

public final class CacheProvider implements Provider {
  @Override
  public Object get() {
    return new ViewModelComponentBuilderImpl();
  }
}
