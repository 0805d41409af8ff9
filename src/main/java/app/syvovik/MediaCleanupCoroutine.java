/*
 * Supplies a coroutine body with no work of its own. invoke makes a fresh instance for the given
 * continuation and runs it at once, and create does the same when the block is restarted.
 */
package app.syvovik;

import suspend.SuspendBlock;

import functions.TwoArgFunction;

import resume.ResumeHandle;

import base.Done;

import kotlin.ResultKt;

/**
 * A suspend block that does no work: invokeSuspend only rethrows a failed result and then
 * returns Done.
 */
public final class MediaCleanupCoroutine extends SuspendBlock implements TwoArgFunction {
    public MediaCleanupCoroutine(ResumeHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        // The first argument is only unboxed and otherwise ignored, and the value handed back is
        // always Done.
        MediaCleanupCoroutine mediaCleanupCoroutine = new MediaCleanupCoroutine((ResumeHandle) obj2);
        Done unit = Done.INSTANCE;
        mediaCleanupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ResumeHandle create(ResumeHandle continuation, Object obj) {
        return new MediaCleanupCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Done.INSTANCE;
    }
}
