package U6;

/** A navigation UI state record (obfuscated name): c is the navigation state, d its target. */
public final class UiState {
    public final Object c;
    public final UiTarget d;

    public UiState(Object c, UiTarget d) {
        this.c = c;
        this.d = d;
    }
}
