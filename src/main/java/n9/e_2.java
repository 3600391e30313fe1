package n9;

/** Pair (obfuscated name): o is the first value, p the second. */
public final class e_2 {
    public final Object o;
    public final Object p;

    public e_2(Object first, Object second) {
        this.o = first;
        this.p = second;
    }
}
