package U6;

/** The target part of a U6.c_2 state (obfuscated name). */
public final class d_2 {
    public final Object a;

    public d_2(Object a) {
        this.a = a;
    }
}
