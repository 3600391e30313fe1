package U6;

/** A navigation UI state record: c is the navigation state, target its target. */
public final class UiState {
    public final Object c;
    public final UiTarget target;

    public UiState(Object c, UiTarget target) {
        this.c = c;
        this.target = target;
    }
}
