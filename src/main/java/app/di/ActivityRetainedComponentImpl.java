package app.di;

import components.ComponentMarker;

import inject.Provider;

import retained.ActivityRetainedComponent;

/**
 * Activity-retained component that outlives configuration changes and hosts the ViewModel scope.
 */
public final class ActivityRetainedComponentImpl implements
        ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.f_2,
        ComponentMarker {

    /** Strong reference to the application graph to reach shared services. */
    public final AppComponentImpl2 appComponent;

    /** Lazy builder for creating per-ViewModel components. */
    public final Provider lazyBuilder;

    public final ActivityRetainedComponentImpl self;

    /**
     * Holds only the application graph. Per-ViewModel builders come from lazyBuilder.
     */
    public ActivityRetainedComponentImpl(AppComponentImpl2 appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // CacheProvider builds a new builder on each call. Whether a builder is reused depends on
        // the wrapper.
        this.lazyBuilder = scope.ProviderWrapper.wrap(new CacheProvider());
    }
}
