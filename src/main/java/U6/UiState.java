package U6;

/** A navigation UI state record: the navigation state and its target. */
public final class UiState {
    public final Object navigationState;
    public final UiTarget target;

    public UiState(Object navigationState, UiTarget target) {
        this.navigationState = navigationState;
        this.target = target;
    }
}
