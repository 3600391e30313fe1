package r9;

/** Result helpers (obfuscated name). */
public final class g_2 {
    private g_2() {
    }

    /** Rethrows the exception that a failed resume result holds. */
    public static void t(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
