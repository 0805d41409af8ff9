/*
 * Base for compiled two-argument suspend lambdas that also serve as the ResumeHandle a suspended
 * call resumes.
 */
package suspend;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import resume.ResumeHandle;

/**
 * A suspending block of two arguments in its compiled form.
 */
public abstract class SuspendBlock extends SuspendLambda implements ResumeHandle {
    public SuspendBlock(ResumeHandle completion) {
        super(2, completion);
    }

    public abstract ResumeHandle create(ResumeHandle continuation, Object value);

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // Bridges the runtime's create to the subclass's version by swapping the argument order
        // and casting the completion to ResumeHandle.
        return (Continuation) create((ResumeHandle) completion, value);
    }
}
