package U6;

/** The target part of a U6.UiState state. */
public final class UiTarget {
    public final Object a;

    public UiTarget(Object a) {
        this.a = a;
    }
}
