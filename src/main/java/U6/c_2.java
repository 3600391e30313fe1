package U6;

/** A navigation UI state record (obfuscated name): c is the navigation state, d its target. */
public final class c_2 {
    public final Object c;
    public final d_2 d;

    public c_2(Object c, d_2 d) {
        this.c = c;
        this.d = d;
    }
}
