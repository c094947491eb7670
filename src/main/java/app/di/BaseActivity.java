package app.di;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import collect.ViewModelKeyMap;

import com.valtenix.android.whosnext.MainActivity;
import com.google.android.gms.internal.ads.jr0;
import viewmodel.ViewModelComponentBuilderImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import viewmodel.ViewModelFactoriesEntryPoint;

/**
 * Base activity that registers the injecting ActivityContextListener before any UI lifecycle begins.
 */
public abstract class BaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /** Synchronization lock to lazily construct the component manager. */
    public final Object lock = new Object();

    /** Guards against injecting the same activity more than once. */
    public boolean injected = false;

    public BaseActivity() {
        // Registered in the constructor so injection runs before onCreate. The cast means any
        // subclass other than MainActivity throws ClassCastException here.
        this.addOnContextAvailableListener(new ActivityContextListener((MainActivity)this));
    }

    @Override
    public final Object generatedComponent() {
        // Checked again under the lock so that concurrent callers create only one manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    Activity activity=(Activity)this;
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(activity);
                }
            }
        }
        Object component = componentManager.generatedComponent();
        return component;
    }


    /**
     * Wraps the default factory so that the Hilt view models receive their dependencies,
     * delegating to the default factory for all others.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The key map and the factory are built anew on every call.
        androidx.lifecycle.ViewModelProvider.Factory superProviderFactory = super.getDefaultViewModelProviderFactory();
        // The entry point must be an AppComponentImpl, or the cast throws.
        AppComponentImpl componentImpl = (AppComponentImpl) (ViewModelFactoriesEntryPoint) jr0.h0(ViewModelFactoriesEntryPoint.class, this);
        ViewModelKeyMap viewKeys = componentImpl.getViewModelKeys();
        ViewModelComponentBuilderImpl stateFactory = new ViewModelComponentBuilderImpl(componentImpl.appComponent, componentImpl.activityRetainedComponent);
        // A null default factory makes requireNonNull throw NullPointerException.
        androidx.lifecycle.ViewModelProvider.Factory providerFactory = Objects.requireNonNull(superProviderFactory);
        HiltViewModelFactory viewModelFactory = new HiltViewModelFactory(viewKeys, providerFactory, stateFactory);
        return viewModelFactory;
    }
}
