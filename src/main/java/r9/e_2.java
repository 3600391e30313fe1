package r9;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/** ContinuationInterceptor (obfuscated name): o is its context key. */
public final class e_2 {
    public static final CoroutineContext.Key<ContinuationInterceptor> o = ContinuationInterceptor.Key;

    private e_2() {
    }
}
