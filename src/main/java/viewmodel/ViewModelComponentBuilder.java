package viewmodel;

/**
 * Marks the activity component as the one that hands out the view model keys.
 */
public interface ViewModelComponentBuilder {
}
