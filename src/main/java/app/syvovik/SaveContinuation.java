/*
 * Holds the suspended state of MediaDateFragment.performDelete. Each resume stores the result,
 * sets the top bit of label, and re-enters performDelete with this object.
 */
package app.syvovik;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaDateFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.fragment.performDelete(null, null, this);
    }

    public SaveContinuation(MediaDateFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }
}
