package i0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** A listener with its key and where it is called: a looper's thread or an executor. */
public final class ListenerHolder<L> {
    public final L listener;
    public final n2.ListenerKey<L> key;
    public final Executor executor;

    public ListenerHolder(Looper looper, L listener, String listenerKey) {
        this(listener, listenerKey, new Handler(looper)::post);
    }

    public ListenerHolder(L listener, String listenerKey, Executor executor) {
        this.listener = listener;
        this.key = new n2.ListenerKey<>(listenerKey, listener);
        this.executor = executor;
    }
}
