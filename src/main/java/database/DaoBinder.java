package database;

/**
 * Application-wide binder handed to the draw repository alongside its DAOs.
 */
public final class DaoBinder {
}
