package androidx.lifecycle;

/**
 * Lifecycle helpers under the names the screens use.
 */
public final class N_2 {
    private N_2() {
    }

    /**
     * The coroutine scope that lives as long as the owner's lifecycle.
     */
    public static o_2 e(LifecycleOwner owner) {
        return new o_2(LifecycleOwnerKt.getLifecycleScope(owner));
    }

    public static ViewModelStore f(X_2 owner) {
        return owner.e();
    }
}
