package viewmodel;

/**
 * Entry point of the activity component through which the activity builds its view model factory.
 */
public interface ViewModelFactoriesEntryPoint extends dagger.hilt.android.internal.lifecycle.ActivityViewModelEntryPoint {
}
