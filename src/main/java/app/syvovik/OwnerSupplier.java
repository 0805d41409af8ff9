package app.syvovik;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Even kinds return target cast to a fragment. Odd kinds expect target to be another OwnerSupplier
 * and return its target. The default returns target's view-model store.
 */
public final class OwnerSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Object target;

    public OwnerSupplier(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return (MediaDateFragment)target;
            }
            case 1: {
                // ClassCastException if the inner supplier's target is not a MediaDateFragment.
                return (MediaDateFragment)((OwnerSupplier)target).target;
            }
            case 2: {
                return (MediaSelectFragment)target;
            }
            case 3: {
                return (MediaSelectFragment)((OwnerSupplier)target).target;
            }
            case 4: {
                return (SyvoVikFragment)target;
            }
            case 5: {
                return (SyvoVikFragment)((OwnerSupplier)target).target;
            }
            default: {
                return ((ViewModelStoreOwner) target).getViewModelStore();
            }
        }
    }
}
