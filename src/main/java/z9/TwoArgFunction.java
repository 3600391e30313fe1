package z9;

import app.support.Continuation;

/** Function2: g is invoke; a suspend lambda takes its continuation last. */
public interface TwoArgFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return g(first, adapt(second));
    }

    /** A Kotlin continuation, which a suspend lambda's caller hands in last, as the project's type. */
    static Object adapt(Object last) {
        return last instanceof kotlin.coroutines.Continuation && !(last instanceof Continuation)
            ? coroutines.ContinuationAdapter.of((kotlin.coroutines.Continuation) last) : last;
    }
}
