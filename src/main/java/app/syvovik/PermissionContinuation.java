package app.syvovik;

/**
 * Saves the state of performDelete between suspensions.
 */
public final class PermissionContinuation extends P1.b_2 {
    public Object result;
    public int label;
    public final SyvoVikFragment fragment;

    @Override
    public final Object i(Object obj) {
        this.result = obj;
        // The high bit on label marks a resume into performDelete.
        this.label |= 0x80000000;
        return this.fragment.performDelete(null, null, this);
    }

    public PermissionContinuation(SyvoVikFragment fragment, P1.b_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
}
