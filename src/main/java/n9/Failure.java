package n9;

/** A failed result: o is its exception. */
public final class Failure implements java.io.Serializable {
    public final Throwable o;

    public Failure(Throwable exception) {
        this.o = exception;
    }
}
