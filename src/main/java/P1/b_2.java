package P1;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A suspended call's saved state; i() resumes the call with the result.
 */
public abstract class b_2 extends ContinuationImpl {
    public b_2(b_2 completion) {
        super(completion);
    }

    public abstract Object i(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return i(result);
    }
}
