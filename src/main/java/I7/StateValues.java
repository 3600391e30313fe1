package I7;

/** Values per navigation state: b to f for each state, g for other modes. */
public final class StateValues {
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public StateValues(Object b, Object c, Object d, Object e, Object f, Object g) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
