package n9;

/** Unit (obfuscated name): a is the Unit value. */
public final class k {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private k() {
    }
}
