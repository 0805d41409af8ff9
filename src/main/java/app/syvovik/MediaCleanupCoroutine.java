package app.syvovik;

import suspend.SuspendBlock;

import functions.TwoArgFunction;

import resume.ResumeHandle;

import base.Done;

import com.bumptech.glide.c_2;

/**
 * A suspend block that does no work: invokeSuspend only passes its argument to c_2.u0 and then
 * returns Done.
 */
public final class MediaCleanupCoroutine extends SuspendBlock implements TwoArgFunction {
    public MediaCleanupCoroutine(ResumeHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        // Each call runs on a fresh instance tied to the given handle.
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
        c_2.u0(obj);
        return Done.INSTANCE;
    }
}
