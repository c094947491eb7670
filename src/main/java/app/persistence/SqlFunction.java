package app.persistence;

/**
 * A function applied to a database or cursor that returns a value.
 */
public interface SqlFunction {

    /**
     * Applies the function to input and returns a value.
     */
    Object apply(Object input);
}
