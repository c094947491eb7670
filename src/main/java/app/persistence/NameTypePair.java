/*
 * An immutable pair of a name string and a type string, with no validation or equality overrides.
 */
package app.persistence;

public final class NameTypePair {
    public final String name;

    public final String type;

    public NameTypePair(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
