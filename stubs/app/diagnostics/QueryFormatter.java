// Stand-in for an R8-merged helper class: outlined steps of Kotlin data class hashCode and
// toString over String and Long fields.
package app.diagnostics;

/**
 * Each hash helper returns (result + value.hashCode()) * multiplier; each string helper appends
 * value and end, then returns the builder's whole text.
 */
public final class QueryFormatter {
    private QueryFormatter() {
    }

    public static int combineString(String value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int hashString(String value, int result, int multiplier) {
        return combineString(value, result, multiplier);
    }

    public static int combine(String value, int result, int multiplier) {
        return combineString(value, result, multiplier);
    }

    public static String r(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndFinish(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendTail(StringBuilder builder, String value, String end) {
        return r(builder, value, end);
    }

    public static int hashWith(String value, int result, int multiplier) {
        return combineString(value, result, multiplier);
    }
}
