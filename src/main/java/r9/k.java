package r9;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** EmptyCoroutineContext (obfuscated name): o is the empty context. */
public final class k {
    public static final CoroutineContext o = EmptyCoroutineContext.INSTANCE;

    private k() {
    }
}
