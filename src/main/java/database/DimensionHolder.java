/*
 * Holds four AppDatabaseMigration instances, built once in the constructor from the arguments 9,
 * 10, 7 and 8 in that field order.
 */
package database;

import app.database.AppDatabaseMigration;

public final class DimensionHolder {
    public final AppDatabaseMigration first;
    public final AppDatabaseMigration second;
    public final AppDatabaseMigration third;
    public final AppDatabaseMigration fourth;

    public DimensionHolder() {
        this.first = new AppDatabaseMigration(9);
        this.second = new AppDatabaseMigration(10);
        this.third = new AppDatabaseMigration(7);
        this.fourth = new AppDatabaseMigration(8);
    }
}
