package W6;

/** The mode in which each navigation state shows its own value. */
public final class StateMode extends DisplayMode {
    public static final StateMode a = new StateMode();

    private StateMode() {
    }
}
