/*
 * Service-scope component holding only the application graph. AppComponentImpl2's service builder
 * creates it, and it declares no bindings of its own.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ServiceComponent;

/**
 * Implementation for {@link ServiceComponent}.
 */
public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent {
  public final AppComponentImpl2 appComponent;

  public ServiceComponentImpl(AppComponentImpl2 appComponent) {
    this.appComponent = appComponent;
  }
}
