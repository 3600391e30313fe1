package app.media;

/** A caller's resume frame for the hand-written state machines: hands the result on. */
public final class ResumeFrame extends coroutines.ContinuationImpl {
    public ResumeFrame(app.support.Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return result;
    }
}
