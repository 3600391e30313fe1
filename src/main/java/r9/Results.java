package r9;

/** Result helpers. */
public final class Results {
    private Results() {
    }

    /** Rethrows the exception that a failed result holds, the Kotlin runtime's or an n9.Failure. */
    public static void throwOnFailure(Object result) {
        if (result instanceof n9.Failure) {
            throw Results.<RuntimeException>rethrow(((n9.Failure) result).exception);
        }
        kotlin.ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /** The log tag of a transport component. */
    public static String o(String tag) {
        return "TRuntime." + tag;
    }

    /** Logs the formatted message at debug level. */
    public static void h(String tag, String format, Object arg) {
        String t = o(tag);
        if (android.util.Log.isLoggable(t, android.util.Log.DEBUG)) android.util.Log.d(t, String.format(format, arg));
    }
}
