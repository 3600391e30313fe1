/*
 * A coroutine body that hands a SpeechPlayer and a FileHandle to an Expected by wrapping them in a
 * DispatchTask. invoke uses create to build a fresh copy bound to the caller's continuation, then
 * runs that copy at once with Unit. The body never suspends, so it completes within that single
 * call.
 */
package app.media;

import com.mapbox.bindgen.Expected;
import kotlin.Unit;
import suspending.CoroutineImpl;
import files.FileHandle;
import functions.CoroutineFunction;
import app.map.route.DispatchTask;
import kotlinx.coroutines.CoroutineScope;
import app.support.Continuation;
import app.support.SupportUtils;

public final class ExpectedValueJob extends CoroutineImpl implements CoroutineFunction {
    public final Expected expected;
    public final SpeechPlayer source;
    public final FileHandle callback;

    public ExpectedValueJob(Expected expected, SpeechPlayer source, FileHandle dispatchCallback, Continuation continuation) {
        super(2, continuation);
        this.expected = expected;
        this.source = source;
        this.callback = dispatchCallback;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExpectedValueJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the captured expected, source and callback carry
        // over to the copy.
        return new ExpectedValueJob(this.expected, this.source, this.callback, continuation);
    }

    @Override // coroutines.CoroutineImpl
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is thrown here, before expected is touched.
        SupportUtils.throwIfFailure(obj);
        FileHandle fileHandle = this.callback;
        DispatchTask dispatchTask = new DispatchTask(23, this.source, fileHandle);
        this.expected.onValue(dispatchTask);
        return Unit.INSTANCE;
    }
}
