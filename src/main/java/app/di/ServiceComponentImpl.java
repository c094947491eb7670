package app.di;

import components.ComponentMarker;

import service.ServiceComponent;

/**
 * Implementation for {@link ServiceComponent}.
 */
public final class ServiceComponentImpl implements ServiceComponent, ComponentMarker {
  public final AppComponentImpl2 appComponent;

  /**
   * Services reach their dependencies only through the shared application graph.
   */
  public ServiceComponentImpl(AppComponentImpl2 appComponent) {
    this.appComponent = appComponent;
  }
}
