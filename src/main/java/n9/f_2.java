package n9;

/** A failed result (obfuscated name): o is its exception. */
public final class f_2 implements java.io.Serializable {
    public final Throwable o;

    public f_2(Throwable exception) {
        this.o = exception;
    }
}
