/*
 * A coroutine body that deletes one File; invoke uses create to copy the job onto the given
 * continuation and runs it straight away with Unit.
 */
package app.media;

import kotlin.Unit;
import suspending.CoroutineImpl;
import functions.CoroutineFunction;
import kotlinx.coroutines.CoroutineScope;
import app.support.Continuation;
import app.support.SupportUtils;

import java.io.File;

public final class FileDeleteJob extends CoroutineImpl implements CoroutineFunction {
    public final File file;

    public FileDeleteJob(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FileDeleteJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDeleteJob(this.file, continuation);
    }

    @Override // coroutines.CoroutineImpl
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailure(obj);
        // File.delete returns false instead of throwing when the file is missing or cannot be
        // removed, and the job returns Unit in either case.
        this.file.delete();
        return Unit.INSTANCE;
    }
}
