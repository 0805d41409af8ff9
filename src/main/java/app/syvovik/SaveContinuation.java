package app.syvovik;

/**
 * Saves the state of MediaDateFragment's performDelete between suspensions.
 */
public final class SaveContinuation extends P1.b_2 {
    public Object result;
    public int label;
    public final MediaDateFragment fragment;

    @Override
    public final Object i(Object obj) {
        this.result = obj;
        // The high bit on label marks a resume into performDelete.
        this.label |= 0x80000000;
        return this.fragment.performDelete(null, null, this);
    }

    public SaveContinuation(MediaDateFragment fragment, P1.b_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
}
