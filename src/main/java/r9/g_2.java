package r9;

/** Result helpers (obfuscated name). */
public final class g_2 {
    private g_2() {
    }

    /** Rethrows the exception that a failed result holds, the Kotlin runtime's or an n9.f_2. */
    public static void t(Object result) {
        if (result instanceof n9.f_2) {
            throw g_2.<RuntimeException>rethrow(((n9.f_2) result).o);
        }
        kotlin.ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
