// Stand-in for an R8-merged helper class: b is the outlined step of a Kotlin data class hashCode
// over a Long field.
package app.grid;

public final class q_2 {
    private q_2() {
    }

    public static int b(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }
}
