/*
 * A mutable pair of text and visibility. DEFAULT starts with empty text and isVisible false.
 */
package app.content;

public final class UiState {
    public String text;
    public boolean isVisible;

    public static final UiState DEFAULT;

    static {
        UiState state = new UiState();
        state.text = "";
        DEFAULT = state;
    }
}
